/*
 * Exercises the SDK's share, gift-code and in-app review entry points, using the sdk, activity,
 * events and backend inherited from SdkTest. Most share tests go through pick, which calls
 * sdk.share and clicks one entry of the latest ShareDialog. They then read what was started from
 * the activity's shadow and what reached the events listener. Toasts are read through toast, which
 * waits for one and resets the shadow so the next read sees only a newer toast. The failure test
 * chains several cases, so the events it asserts follow the order of its calls.
 */
package com.mitetor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.play.core.review.ReviewManager;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.mitetor.ui.ShareDialog;
import com.mitetor.ad.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import support.SdkTest;
import support.Wait;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SdkTest {
    /**
     * Share text passed to every sdk.share call; the KakaoTalk test expects it as the first line
     * of the sent text, followed by the uploaded image's address.
     */
    private static final String TEXT = "My score: 100";
    private Uri image;

    @Before
    public void setUp() throws Exception {
        // Writes a three-byte file so image is a file Uri for an existing file. Tests compare the
        // EXTRA_STREAM extra against this Uri, and the KakaoTalk test replaces it with a content
        // Uri.
        File file = new File(activity.getCacheDir(), "score.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        image = Uri.fromFile(file);
    }

    /** Opens the share dialog and clicks the item with this name. */
    private ShareDialog pick(String name) {
        sdk.share(TEXT, image, events);
        // The latest dialog is expected to be the one sdk.share just opened; the cast throws if
        // any other kind of dialog was shown last.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.list;
        // Every item whose toString equals the name is clicked. If none matches, nothing is
        // clicked and the dialog is returned still showing.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(name)) list.performItemClick(null, i, i);
        }
        return dialog;
    }

    private void installKakaoTalk() {
        // A bare PackageInfo under the KakaoTalk package name is enough to count as installed.
        // Without it, the failure test expects shareFailed:KakaoTalk is not installed.
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        shadowOf(activity.getPackageManager()).installPackage(talk);
    }

    private String toast() {
        // The toast can appear after the click returns, so this waits for it. The reset keeps a
        // later call from returning the same text again.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    @Test
    public void theShareDialogOffersFourAppsAndFacebookReportsItsResult() {
        ShareDialog dialog = pick("Facebook");
        // Items come in this fixed order, and clicking Facebook must also dismiss the dialog.
        assertEquals("[Facebook, Instagram, KakaoTalk, Twitter]", dialog.items.toString());
        assertFalse(dialog.isShowing());
        // Facebook is started for a result, so its request code is fed back through
        // ULUOnActivityResult. RESULT_OK with no data is expected to add one shared event.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.katana", sent.intent.getPackage());
        assertEquals(image, sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        sdk.ULUOnActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        assertEquals(asList("shared"), events);
    }

    @Test
    public void kakaoTalkUploadsTheImageThenSendsTheLink() {
        // With an image server set, the content Uri is read through the stream registered below
        // and uploaded. The sent text is TEXT, a newline, then the server address followed by the
        // file name score.png.
        KakaoLinkService.imageServer = "https://dn.kakao.example/";
        image = Uri.parse("content://example.files/images/score.png");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        installKakaoTalk();
        pick("KakaoTalk");
        // The shared event is already recorded when pick returns, before the KakaoTalk intent is
        // inspected.
        assertEquals(asList("shared"), events);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.kakao.talk", sent.getPackage());
        assertEquals(TEXT + "\nhttps://dn.kakao.example/score.png", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void instagramAndTwitterGetTheImageAndTextByIntent() {
        // Both apps share one events list across the loop, so the final check expects one shared
        // event per app.
        for (String[] app : new String[][]{{"Instagram", "com.instagram.android"}, {"Twitter", "com.twitter.android"}}) {
            pick(app[0]);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(app[1], sent.getPackage());
            assertEquals(TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertEquals(asList("shared", "shared"), events);
    }

    @Test
    public void aGiftCodeRedeemsOnceAndABlankOneShowsTheAlert() {
        sdk.showGiftPack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(ResourceHelper.getViewId("ulu_gift_code"));
        // The surrounding spaces are trimmed, since the toast names WELCOME without them.
        code.setText(" WELCOME ");
        dialog.findViewById(ResourceHelper.getViewId("ulu_gift_redeem")).performClick();
        assertEquals("Gift code WELCOME redeemed: 100 gems", toast());
        // Redeeming the same code a second time is answered with the already-used text instead of
        // gems.
        dialog.findViewById(ResourceHelper.getViewId("ulu_gift_redeem")).performClick();
        assertEquals("Gift code WELCOME was already used", toast());
        // Whitespace-only input counts as blank and shows a centred toast. Its gravity is read
        // before toast() resets the shadow.
        code.setText("  ");
        dialog.findViewById(ResourceHelper.getViewId("ulu_gift_redeem")).performClick();
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals("Please enter a gift code", toast());
        dialog.findViewById(ResourceHelper.getViewId("ulu_gift_close")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inAppReviewLaunchesTheReviewFlow() {
        sdk.inAppReview();
        // The review flow is expected to start an activity in the com.android.vending package.
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void failuresReachTheListenerTheToastOrTheLog() {
        // With requestError set, no activity starts and the exception's message is logged under
        // the tag review error==.
        ReviewManager.requestError = new Exception("no review quota left");
        sdk.inAppReview();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("no review quota left", ShadowLog.getLogsForTag("review error==").get(0).msg);

        pick("Facebook");
        // Both Facebook results reuse the first share's request code. A cancel with no data gives
        // shareCancel, and one with an error extra gives shareFailed wrapping the text as a
        // FacebookException.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        sdk.ULUOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        pick("Facebook");
        sdk.ULUOnActivityResult(requestCode, Activity.RESULT_CANCELED, new Intent().putExtra("error", "offline"));
        // Other request codes pass the share handler on their way to the others.
        sdk.facebookShareResult(10000, Activity.RESULT_OK, null);
        // No image server: the upload fails. KakaoTalk missing: success at once, then the link fails.
        pick("KakaoTalk");
        KakaoLinkService.imageServer = "https://dn.kakao.example/";
        pick("KakaoTalk");
        // The five events follow the call order: the two Facebook results, the failed upload, then
        // the second KakaoTalk share's shared and its link failure. The call with request code
        // 10000 adds none.
        assertEquals(asList("shareCancel", "shareFailed:com.facebook.FacebookException: offline",
                "shareFailed:Image upload failed", "shared", "shareFailed:KakaoTalk is not installed"), events);

        sdk.showGiftPack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceHelper.getViewId("ulu_gift_code"))).setText("WELCOME");
        // Stopping the backend before the click makes the redeem request fail, giving the
        // no-network toast instead of a redeem result.
        backend.stop();
        dialog.findViewById(ResourceHelper.getViewId("ulu_gift_redeem")).performClick();
        assertEquals("Network unavailable, please try again later", toast());
    }
}
