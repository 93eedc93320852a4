/*
 * Walks ThirdPartyLogin through its login kinds on the ULUManager that SdkExample already
 * initialised, and prints what each reports through one SdkEvents. Mail login runs twice, the
 * second time with a wrong password. Google and Facebook sign-ins start with googleLogin or
 * facebookLogin. They finish when ULUOnActivityResult is fed the request codes 10000 and 64206,
 * after signInAs has chosen the account that comes back.
 */
package example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mitetor.ULUManager;
import com.mitetor.ui.ThirdPartyLogin;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import support.SdkEvents;
import support.Wait;

/**
 * Login after SdkExample's init: guest, mail (the stand-in's account player@example.com, password
 * secret1), forgot password, Google and Facebook with the account the player picks on their
 * screens (set on the stand-ins), a sign-in nobody finishes, logout; then the events tracked.
 */
class LoginExample {
    static void run(Activity activity, Backend backend) {
        ULUManager sdk = ULUManager.getInstance();
        ThirdPartyLogin login = sdk.loginManager;
        SdkEvents events = new SdkEvents();
        Example.print("login", "guest → " + events.next(() -> login.login(events, 1, null, null, null), 1));
        Example.print("login", "mail → " + events.next(() -> login.login(events, 2, "player@example.com", "secret1", null), 1));
        Example.print("login", "mail, wrong password → " + events.next(() -> login.login(events, 2, "player@example.com", "secret", null), 1));
        // Toasts are reset first, so the wait below sees only the toast that follows clicking the
        // forgotPassword dialog's positive button.
        ShadowToast.reset();
        login.forgotPassword();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        Example.print("login", "forgotPassword → " + ShadowToast.getTextOfLatestToast());
        GoogleSignIn.signInAs(new GoogleSignInAccount("g-42", "g-id-token", "player@mail.example", "Player", "Player", null));
        login.googleLogin(events);
        Example.print("login", "google → " + events.next(() -> sdk.ULUOnActivityResult(10000, Activity.RESULT_OK, new Intent()), 1));
        LoginManager.signInAs(new AccessToken("fb-token", "fb-42", Long.MAX_VALUE));
        login.facebookLogin(events);
        Example.print("login", "facebook → " + events.next(() -> sdk.ULUOnActivityResult(64206, Activity.RESULT_OK, new Intent()), 1));
        // With signInAs(null) no account comes back, so the same request code 10000 now runs a
        // sign-in nobody finished.
        GoogleSignIn.signInAs(null);
        login.googleLogin(events);
        Example.print("login", "google, nobody → " + events.next(() -> sdk.ULUOnActivityResult(10000, Activity.RESULT_OK, new Intent()), 1));
        Example.print("login", "logout → " + events.next(() -> login.logout(events), 1));
        // AppEventsLogger.logged gathers what the steps above tracked, so it is read last.
        Example.print("login", "events tracked → " + AppEventsLogger.logged);
    }
}
