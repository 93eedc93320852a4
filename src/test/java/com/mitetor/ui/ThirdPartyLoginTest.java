/*
 * Drives the sdk's login manager through guest, mail, Google and Facebook logins, logout and
 * password reset, and checks the callback entries, the logged analytics events and the device
 * state each one leaves. Each action runs through events.next with a count of 1, which returns the
 * callback entries the action brings. The results of third-party sign-in screens reach the sdk
 * through ULUOnActivityResult, as a game's onActivityResult would pass them. Setup waits for
 * googleLoginFlag to reach 1 before the manager is used, and some tests clear that flag to check
 * what happens before it is raised again.
 */
package com.mitetor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mitetor.utils.DeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import support.SdkTest;
import support.Wait;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends SdkTest {
    /**
     * Entry reported for a failed third-party result or a cancelled screen; tests compare whole
     * entry lists against it.
     */
    private static final String FAILED = "loginFail:Request failed (code 0)";
    private ThirdPartyLogin login;

    @Before
    public void setUp() throws Exception {
        // Waits for the flag to reach 1, so every test starts after the sdk's config reply unless
        // the test clears the flag itself.
        Wait.until(() -> sdk.googleLoginFlag == 1);
        login = sdk.loginManager;
    }

    private static String lastEvent() {
        // Index size - 1 is -1 on an empty list, so this throws when nothing has been logged yet.
        return AppEventsLogger.logged.get(AppEventsLogger.logged.size() - 1);
    }

    private List<String> result(int requestCode, int resultCode, Intent data) {
        // Hands a result to the sdk as the game's onActivityResult would, and waits for one
        // callback entry.
        return events.next(() -> sdk.ULUOnActivityResult(requestCode, resultCode, data), 1);
    }

    @Test
    public void guestAndMailLoginGiveTheBackendsUser() {
        // Type 1 with no credentials yields an entry starting with login:U.
        String guest = events.next(() -> login.login(events, 1, null, null, null), 1).get(0);
        assertTrue(guest.startsWith("login:U"));
        // Mail login with a progress dialog; the same mail and password without a dialog must give
        // the same user.
        String user = events.next(() -> login.login(events, 2, "player@example.com", "secret1", sdk.progressDialog), 1).get(0);
        assertEquals(asList(user), events.next(() -> login.login(events, 2, "player@example.com", "secret1", null), 1));
        assertNotEquals(guest, user);
        // The device uid follows the latest successful login, so it matches the mail user and not
        // the guest.
        assertEquals("login:" + DeviceInfo.getUid(), user);
        assertEquals("sdk_login_complete {uid=" + DeviceInfo.getUid() + "}", lastEvent());
        // The same mail with a different password fails with backend code 3002 inside the failure
        // entry.
        assertEquals(asList("loginFail:Request failed (code 3002)"),
                events.next(() -> login.login(events, 2, "player@example.com", "secret2", null), 1));
    }

    @Test
    public void googleSignInLogsInAtTheServerInBothOrientations() {
        // Prepares the Google account that the sign-in result carries.
        GoogleSignIn.signInAs(new GoogleSignInAccount("g-1", "g-token", "p@mail.example", "P", "P", null));
        String[] users = new String[2];
        for (int orientation : new int[]{ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE}) {
            DeviceInfo.setOrientation(orientation);
            login.googleLogin(events);
            assertEquals(ThirdPartyLogin.RC_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
            // Indexing by orientation - 1 relies on the Configuration values for portrait and
            // landscape being 1 and 2.
            users[orientation - 1] = result(10000, RESULT_OK, new Intent()).get(0);
        }
        assertTrue(users[0].startsWith("login:U"));
        // Both orientations must map to the same server user.
        assertEquals(users[0], users[1]);
        // Login type stored after a Google login is 4; after Facebook further on it is 3.
        assertEquals(4, DeviceInfo.getLoginType());
        // In third-party-only mode the entry carries the Google account id rather than a server
        // user.
        DeviceInfo.setThirdPartyOnly(true);
        login.googleLogin(events);
        assertEquals(asList("login:g-1"), result(10000, RESULT_OK, new Intent()));
    }

    @Test
    public void facebookLoginLogsInAtTheServerOrFailsOnCancel() {
        sdk.googleLoginFlag = 0;
        // Builds a fresh manager after clearing the flag, and points both sdk references at it so
        // that results reach this instance.
        sdk.loginManager = sdk.userCenterLogin = login = new ThirdPartyLogin(sdk.progressDialog, activity);
        LoginManager.signInAs(new AccessToken("fb-token", "fb-1", Long.MAX_VALUE));
        DeviceInfo.setOrientation(ORIENTATION_LANDSCAPE);
        login.facebookLogin(events);
        // Facebook's screen starts with request code 64206, and every Facebook result below reuses
        // that code.
        assertEquals(64206, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(result(64206, RESULT_OK, new Intent()).get(0).startsWith("login:U"));
        assertEquals(3, DeviceInfo.getLoginType());
        DeviceInfo.setOrientation(ORIENTATION_PORTRAIT);
        DeviceInfo.setThirdPartyOnly(true);
        login.facebookLogin(events);
        assertEquals(asList("login:fb-1"), result(64206, RESULT_OK, new Intent()));
        DeviceInfo.setThirdPartyOnly(false);
        login.facebookLogin(events);
        // A cancelled result with no intent fails the login, and the logged event gives cancel as
        // the reason.
        assertEquals(asList(FAILED), result(64206, RESULT_CANCELED, null));
        assertEquals("sdk_login_fail {reason=cancel, third_party=facebook}", lastEvent());
    }

    @Test
    public void facebookLoginStartedBeforeTheConfigReplyReachesTheGame() {
        sdk.googleLoginFlag = 0;
        // Logs out so the flag has to be raised again; the Facebook login then starts while the
        // flag is still 0.
        login.logout(events);
        LoginManager.signInAs(new AccessToken("fb-token", "fb-1", Long.MAX_VALUE));
        login.facebookLogin(events);
        Wait.until(() -> sdk.googleLoginFlag == 1); // the config reply, while Facebook's screen is up
        // Although the result arrives after the reply, the login still goes through at the server.
        assertTrue(result(64206, RESULT_OK, new Intent()).get(0).startsWith("login:U"));
    }

    @Test
    public void logoutClearsTheUserAndSendsInitAgain() {
        // Guest login first, so logout has a user to clear.
        events.next(() -> login.login(events, 1, null, null, null), 1);
        sdk.googleLoginFlag = 0;
        assertEquals(asList("logout"), events.next(() -> login.logout(events), 1));
        assertEquals("", DeviceInfo.getUid());
        assertEquals(-1, DeviceInfo.getLoginType());
        // After logout the sdk must raise the flag again by itself, or this wait never ends.
        Wait.until(() -> sdk.googleLoginFlag == 1);
    }

    @Test
    public void forgotPasswordSendsTheResetMailOrSaysWhyNot() {
        // The outcome is not checked; this call only sets the mail that the reset dialog then
        // offers.
        events.next(() -> login.login(events, 2, "player@example.com", "secret?", null), 1);
        login.forgotPassword();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset reply comes back asynchronously, so the test waits for a toast before reading
        // it.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A password reset mail was sent to player@example.com", ShadowToast.getTextOfLatestToast());
        login.forgotPassword();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(again).getView()).setText("nobody@example.com");
        // An unknown mail typed into the dialog fails with backend code 3001, reported through the
        // login callback.
        assertEquals(asList("loginFail:Request failed (code 3001)"),
                events.next(() -> again.getButton(DialogInterface.BUTTON_POSITIVE).performClick(), 1));
    }

    @Test
    public void failedSignInsAndRepliesFailTheLogin() {
        login.googleLogin(events);
        // An OK Google result can still fail; it then logs an unknown reason and shows the message
        // as a toast.
        assertEquals(asList(FAILED), result(10000, RESULT_OK, new Intent()));
        assertEquals("sdk_login_fail {reason=unknown, third_party=google}", lastEvent());
        assertEquals("Request failed (code 0)", ShadowToast.getTextOfLatestToast());
        // A cancelled result raises ApiException, and the logged event carries the exception, its
        // message and a stack trace of one or more lines.
        assertEquals(asList(FAILED), result(10000, RESULT_CANCELED, null));
        assertTrue(lastEvent(), lastEvent().matches("sdk_login_fail \\{exception=com.google.android.gms.common.api.ApiException, "
                + "exception_message=8: no sign-in result, reason=exception, stack_trace=(.+\n)+.+, third_party=google}"));
        // A token built with 0 in place of Long.MAX_VALUE makes an OK Facebook result fail with an
        // unknown reason.
        LoginManager.signInAs(new AccessToken("old", "fb-2", 0));
        login.facebookLogin(events);
        assertEquals(asList(FAILED), result(64206, RESULT_OK, new Intent()));
        assertEquals("sdk_login_fail {reason=unknown, third_party=facebook}", lastEvent());
        // A login reply with an empty JSON object fails with code -4.
        backend.on("/user/login", body -> new JSONObject());
        assertEquals(asList("loginFail:Request failed (code -4)"), events.next(() -> login.login(events, 1, null, null, null), 1));
        // With the backend stopped, the failure gives the network message instead of a code.
        backend.stop();
        assertEquals(asList("loginFail:Network unavailable, please try again later"),
                events.next(() -> login.login(events, 1, null, null, null), 1));
    }
}
