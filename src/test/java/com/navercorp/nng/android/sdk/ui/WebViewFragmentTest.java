package com.navercorp.nng.android.sdk.ui;

import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService;
import com.navercorp.nng.android.sdk.ui.base.PopupFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            web.setFirstLoadingUrl(service(NNGCommunityWebService.class).getArticleUrl("castle", 1003).getUrl());
            popup.viewStackManager.push(web);
            assertEquals("https://portal.example/inapp_lounge/castle/now/1003", shadowOf(web.webView).getLastLoadedUrl());
            // the stand-in answers only the known client's id and secret
            assertTrue(Screens.browse(web.webView).matches("200 .*<h1>News 3</h1>.*"));

            WebViewFragment.SwipeRefreshBridge bridge = (WebViewFragment.SwipeRefreshBridge) shadowOf(web.webView).getJavascriptInterface("NngSdk");
            bridge.enableSwipeRefresh(false);
            assertFalse(web.swipeLayout.isEnabled());
            bridge.enableSwipeRefresh(true);
            assertTrue(web.swipeLayout.isEnabled());
        } finally {
            api.stop();
        }
    }
}
