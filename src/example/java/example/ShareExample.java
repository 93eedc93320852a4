/*
 * On the initialised ULUManager, shares a small cached file through ShareDialog twice, redeems a
 * gift code twice, and asks for an in-app review. Outcomes are read from Robolectric shadows
 * (started activities, the latest dialog, the latest toast) and from the SdkEvents record. The
 * first share's started activity is answered by passing its request code back into
 * ULUOnActivityResult.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;

import com.kakao.kakaolink.v2.KakaoLinkService;
import com.mitetor.ULUManager;
import com.mitetor.ad.ResourceHelper;
import com.mitetor.ui.ShareDialog;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.Backend;
import support.SdkEvents;
import support.Wait;

import static org.robolectric.Shadows.shadowOf;

/**
 * After SdkExample's init: share an image through the share dialog (Facebook answering as its
 * app would, then KakaoTalk on a device that has it), a gift code twice, and the in-app review.
 */
class ShareExample {
    static void run(Activity activity, Backend backend) throws Exception {
        ULUManager sdk = ULUManager.getInstance();
        SdkEvents events = new SdkEvents();
        File file = new File(activity.getCacheDir(), "score.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Uri image = Uri.fromFile(file);

        sdk.share("My score: 100", image, events);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        Example.print("share", "dialog " + dialog.items);
        dialog.list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        Example.print("share", "Facebook → " + sent.intent.getPackage() + " for result " + sent.requestCode);
        sdk.ULUOnActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        Example.print("share", "its result OK → " + events);

        // events is cleared so the next print shows only what the KakaoTalk share reports.
        events.clear();
        KakaoLinkService.imageServer = "https://dn.kakao.example/";
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        // Installing a package named com.kakao.talk on the shadow package manager makes the device
        // appear to have the app before row 2 is picked.
        shadowOf(activity.getPackageManager()).installPackage(talk);
        sdk.share("My score: 100", image, events);
        ((ShareDialog) ShadowDialog.getLatestDialog()).list.performItemClick(null, 2, 2);
        Example.print("share", "KakaoTalk → " + events + ", link sent: "
                + shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).replace('\n', ' '));

        sdk.showGiftPack();
        Dialog gift = ShadowDialog.getLatestDialog();
        ((EditText) gift.findViewById(ResourceHelper.getViewId("ulu_gift_code"))).setText("WELCOME");
        // One dialog redeems the same code twice. Toasts are reset on each pass, so each wait sees
        // only that attempt's message.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            gift.findViewById(ResourceHelper.getViewId("ulu_gift_redeem")).performClick();
            Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            Example.print("gift", "redeem WELCOME → " + ShadowToast.getTextOfLatestToast());
        }

        sdk.inAppReview();
        // The review request shows up as the activity's next started activity.
        Example.print("review", "inAppReview → " + shadowOf(activity).getNextStartedActivity());
    }
}
