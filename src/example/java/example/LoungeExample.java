/*
 * Drives the lounge UI in a PopupFrame over a fresh ComponentActivity, with LoungeApi started at
 * the beginning and stopped in finally. The popup callback and the banner click listener are set
 * before any screen is pushed. Screens go onto popup.viewStackManager in order: banners, then
 * feed, then the web page. The back button later pops them off. Between steps, Wait.until and
 * Screens.frames poll until the UI reaches the state that the next print reads.
 */
package example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ComponentActivity;

import app.api.AppContext;
import app.api.analytics.Analytics;
import app.api.call.ApiClient;
import app.api.call.config.ApiClientConfig;
import app.api.lounge.*;
import app.banner.BannerAdapter;
import app.banner.BannerFragment;
import app.banner.FeedListFragment;

import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService;
import com.navercorp.nng.android.sdk.ui.WebViewFragment;
import com.navercorp.nng.android.sdk.ui.base.PopupFrame;

import org.robolectric.Robolectric;

import java.util.Map;

import sdk.internal.NNGFactory;
import stubs.backend.Backend;
import stubs.lounge.LoungeApi;
import support.Screens;
import support.Wait;

import static app.api.lounge.model.LoungeType.NNG;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lounge in its popup frame over the game's activity, against the lounge stand-in: banners
 * (a tap; the stand-in down, then back), the feed's pages, an article's page, back and close.
 */
class LoungeExample {
    static void run(Activity activity, Backend backend) throws Exception {
        LoungeApi api = LoungeApi.start();
        try {
            // The game's activity is a LifecycleOwner. The lounge is set up before its first call.
            ComponentActivity game = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            AppContext.INSTANCE.setApplication(game.getApplication());
            AppContext.INSTANCE.setActivity(game);
            // The repository holds one lounge, "castle", for type NNG, together with its client
            // keys; Analytics.track with withLounge reads the current lounge's id from here.
            AppContext.INSTANCE.setLoungeRepository(new LoungeRepository(NNG, Map.of(NNG, new Lounge("castle")),
                    Map.of(), Map.of(NNG, new NetworkSecretKeys("lounge-client", "lounge-secret")), null));
            NNGFactory.INSTANCE.setPopupCallback(new NNGFactory.PopupCallback() {
                public void onPopupOpened() { Example.print("lounge", "popup opened"); }
                public void onPopupClosed() { Example.print("lounge", "popup closed"); }
            });
            BannerAdapter.BannerAdapterCompanion.setClickListener(item -> Example.print("lounge", "banner tapped: " + item.getImageUrl()));

            PopupFrame popup = new PopupFrame(game, game.getLifecycle(), R.style.NNG_PopupFrame);
            popup.show();
            BannerFragment banners = new BannerFragment(game);
            popup.viewStackManager.push(banners);
            // Frames keep running until three images are shown: the left image plus one image in
            // each of the two list rows.
            Screens.frames(() -> Screens.images(banners) == 3);
            Example.print("lounge", "banners: the left image and two list rows shown with their images; the pager holds "
                    + banners.getPagerContainer().getListAdapter().getItemCount() + " (hidden: a list group came last), page dots "
                    + (popup.findViewById(R.id.indicator).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            // Tapping the left banner reaches the click listener set above, and the analytics
            // queue printed next holds the events recorded so far.
            banners.findViewById(R.id.left_container).performClick();
            Example.print("lounge", "analytics: " + Analytics.INSTANCE.getEvents());

            // Stopping LoungeApi before requestBanners makes that request fail, so the wait is for
            // the error container to become visible.
            api.stop();
            banners.requestBanners();
            Wait.until(() -> banners.getErrorContainer().getVisibility() == View.VISIBLE);
            Example.print("lounge", "stand-in stopped → error layout: "
                    + banners.getErrorContainer().getMessage().getText().toString().replace('\n', ' '));
            // api is reassigned to the restarted server so that finally stops this instance.
            // Events are cleared before the error layout is tapped, so the wait ends only on
            // events from the reload.
            api = LoungeApi.start();
            Analytics.INSTANCE.getEvents().clear();
            banners.getErrorContainer().performClick();
            Wait.until(() -> !Analytics.INSTANCE.getEvents().isEmpty());
            Example.print("lounge", "stand-in back, error layout tapped → loaded again: " + Analytics.INSTANCE.getEvents()
                    + "; the pager holds " + banners.getPagerContainer().getListAdapter().getItemCount() + ", list layouts: "
                    + ((ViewGroup) banners.findViewById(R.id.right_container)).getChildCount());

            FeedListFragment feed = new FeedListFragment(game);
            popup.viewStackManager.push(feed);
            feed.onQuickMenuSelected(1);
            Wait.until(() -> feed.getPaging() == 1);
            Example.print("lounge", "feed \"" + feed.titleView.getText() + "\": page one, " + feed.adapter.getItems().size() + " articles");
            // The player scrolls to the end until no more come.
            Screens.frames(() -> {
                // Each frame scrolls to the current last item, so items added meanwhile move the
                // target further down; the loop stops once getPagingFinished is true.
                feed.recyclerView.scrollToPosition(feed.adapter.getItemCount() - 1);
                return feed.getPagingFinished();
            });
            Example.print("lounge", "scrolled to the end → " + feed.adapter.getItems().size() + " articles, paging finished after "
                    + feed.getPaging() + " pages");
            // Pulling the swipe layout resets paging to 1, which the wait checks before the item
            // count is printed.
            Screens.pull(feed.swipeRefreshLayout);
            Wait.until(() -> feed.getPaging() == 1);
            Example.print("lounge", "pulled → page one again: " + feed.adapter.getItems().size() + " articles");

            WebViewFragment web = new WebViewFragment(game);
            // The URL comes from a @WEBVIEW service function, for which ApiCallAdapterFactory
            // returns a WebViewCall on the marked host; no request is sent here.
            web.setFirstLoadingUrl(ApiClient.Companion.getInstance().createService(NNGCommunityWebService.class, ApiClientConfig.DEFAULT)
                    .getArticleUrl("castle", 1003).getUrl());
            popup.viewStackManager.push(web);
            // The header names are those the WebView last loaded with. The body Screens.browse
            // returns has its tags replaced and its runs of spaces collapsed.
            Example.print("lounge", "web page " + web.getFirstLoadingUrl() + " with "
                    + shadowOf(web.webView).getLastAdditionalHttpHeaders().keySet() + " → stand-in answered "
                    + Screens.browse(web.webView).replaceAll("<[^>]*>", " ").replaceAll(" +", " "));
            ((WebViewFragment.SwipeRefreshBridge) shadowOf(web.webView).getJavascriptInterface("NngSdk")).enableSwipeRefresh(false);
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the change is posted to the UI thread
            Example.print("lounge", "the page calls NngSdk.enableSwipeRefresh(false) → pull to refresh on: " + web.swipeLayout.isEnabled());

            View back = popup.findViewById(R.id.back_btn);
            // The stack holds banners, feed and web page in push order, so two back clicks should
            // leave the banners on top.
            back.performClick();
            Example.print("lounge", "back → " + popup.viewStackManager.peek().getFragment().getTagName());
            back.performClick();
            Example.print("lounge", "back → " + popup.viewStackManager.peek().getFragment().getTagName()
                    + ", back button " + (back.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            popup.findViewById(R.id.close_btn).performClick();
            Wait.until(() -> !popup.isShowing());
        } finally {
            // By now api may be the restarted server, so finally stops whichever instance is
            // current.
            api.stop();
        }
    }
}
