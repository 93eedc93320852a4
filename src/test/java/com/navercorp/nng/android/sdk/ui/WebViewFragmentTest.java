/*
 * Checks the lounge's web view screen inside a popup frame. The first test loads the article URL
 * built by the community web service, fetches that page with the web view's extra headers, and
 * toggles swipe refresh through the JavaScript bridge. The second test drives the web chrome
 * client's file chooser through the host activity's result, and checks what the page's callback
 * receives for a picked file and for a cancel.
 */
package com.navercorp.nng.android.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;

import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService;
import com.navercorp.nng.android.sdk.ui.base.PopupFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import stubs.lounge.LoungeApi;
import support.Screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.Lounges.service;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    @Test
    public void thePageLoadsWithTheClientKeysAndTheBridgeTogglesRefresh() throws Exception {
        LoungeApi api = LoungeApi.start();
        try {
            PopupFrame popup = Screens.show("castle");
            WebViewFragment web = new WebViewFragment(popup.getContext());
            // The URL comes from the community web service for lounge castle and article 1003.
            web.setFirstLoadingUrl(service(NNGCommunityWebService.class).getArticleUrl("castle", 1003).getUrl());
            // Pushing the fragment onto the popup's stack is what triggers the first load checked
            // below.
            popup.viewStackManager.push(web);
            assertEquals("https://portal.example/inapp_lounge/castle/now/1003", shadowOf(web.webView).getLastLoadedUrl());
            // the stand-in answers only the known client's id and secret
            assertTrue(Screens.browse(web.webView).matches("200 .*<h1>News 3</h1>.*"));

            // The fragment registers the bridge under the JavaScript name NngSdk.
            WebViewFragment.SwipeRefreshBridge bridge = (WebViewFragment.SwipeRefreshBridge) shadowOf(web.webView).getJavascriptInterface("NngSdk");
            for (boolean enable : new boolean[]{false, true}) { // the page calls on the bridge's own thread
                // get blocks until the bridge call returns; idling the main looper afterwards runs
                // whatever the call posted, before the layout's enabled state is read.
                FutureTask<Void> call = new FutureTask<>(() -> bridge.enableSwipeRefresh(enable), null);
                new Thread(call).start();
                call.get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(enable, web.swipeLayout.isEnabled());
            }
        } finally {
            // Stops the backend even when an assertion fails.
            api.stop();
        }
    }

    @Test
    public void aPagesFileInputGetsThePickedFileOrNoneOnCancel() {
        PopupFrame popup = Screens.show("castle");
        WebViewFragment web = new WebViewFragment(popup.getContext());
        popup.viewStackManager.push(web);
        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        ShadowActivity game = shadowOf(Screens.host.get());
        List<Uri[]> received = new ArrayList<>();
        Uri photo = Uri.parse("content://media/external/images/media/7");

        // A true return means the fragment took the request and started a picker activity on the
        // host.
        assertTrue(chrome.onShowFileChooser(web.webView, received::add, new Photos()));
        // Hands the picker's OK result with the photo back through the host, so the callback
        // receives a one-element array.
        game.receiveResult(game.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, received.get(0));
        chrome.onShowFileChooser(web.webView, received::add, new Photos());
        // A cancel must still answer the callback, with null; otherwise the WebView would not take
        // a later chooser request.
        game.receiveResult(game.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
    }

    /** What a page's {@code <input type="file" accept="image/*">} asks for. */
    private static class Photos extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        /**
         * A single-image pick: one file, images only, no capture, no title or file name hint, and
         * a GET_CONTENT request for images as its intent.
         */
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
