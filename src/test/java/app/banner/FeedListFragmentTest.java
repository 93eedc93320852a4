/*
 * Pushes FeedListFragment into a popup, selects a quick menu and checks paging, titles and error
 * retries against the LoungeApi server. Pages of ten are appended as the list scrolls to its end;
 * a pull to refresh reloads page one; a failing menu shows an error container whose tap hides it
 * and loads again.
 */
package app.banner;

import android.view.View;

import com.navercorp.nng.android.sdk.ui.base.PopupFrame;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.lounge.LoungeApi;
import support.Screens;
import support.Wait;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FeedListFragmentTest {
    private LoungeApi api;

    @Before
    public void setUp() throws Exception {
        api = LoungeApi.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Opens the lounge's popup, pushes a fresh feed and selects the menu, which starts loading its
     * first page.
     */
    private static FeedListFragment feed(String lounge, int menu) {
        PopupFrame popup = Screens.show(lounge);
        FeedListFragment feed = new FeedListFragment(popup.getContext());
        popup.viewStackManager.push(feed);
        feed.onQuickMenuSelected(menu);
        return feed;
    }

    @Test
    public void pagesAppendToTheEndAndAPullLoadsPageOne() throws Exception {
        FeedListFragment feed = feed("castle", 1); // twelve articles
        Wait.until(() -> feed.getPaging() == 1);
        assertEquals(10, feed.adapter.getItems().size());
        assertEquals("News", feed.titleView.getText().toString());

        // Keeps scrolling to the last item each frame until the fragment reports that paging
        // finished.
        Screens.frames(() -> {
            feed.recyclerView.scrollToPosition(feed.adapter.getItemCount() - 1);
            return feed.getPagingFinished();
        });
        assertEquals(12, feed.adapter.getItems().size());
        assertEquals(2, feed.getPaging()); // the empty page past the end does not count
        // Once paging finished, further load requests do not change the page count.
        feed.adapter.getPagingListener().onLoadMore();
        assertEquals(2, feed.getPaging());

        // A pull replaces the items with page one and clears the finished flag.
        Screens.pull(feed.swipeRefreshLayout);
        Wait.until(() -> feed.getPaging() == 1);
        assertEquals(10, feed.adapter.getItems().size());
        assertEquals("News 1", feed.adapter.getItems().get(0).getTitle());
        assertFalse(feed.getPagingFinished());
    }

    @Test
    public void anUnlabelledMenuHasTheFixedTitleAndAnErrorRetries() {
        FeedListFragment unlabelled = feed("dragon", 2);
        Wait.until(() -> unlabelled.getPaging() == 1);
        // This menu has no label, so the fixed title is shown.
        assertEquals("커뮤니티", unlabelled.titleView.getText().toString());
        unlabelled.onQuickMenuSelected(1); // another menu: its first page in place of the old items
        Wait.until(() -> "Notices".equals(unlabelled.titleView.getText().toString()));
        assertEquals(10, unlabelled.adapter.getItems().size());

        // Menu 9 has no data, so loading fails.
        FeedListFragment missing = feed("dragon", 9);
        View error = missing.errorContainer;
        Wait.until(() -> error.getVisibility() == View.VISIBLE);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // The retry started by the tap fails again and the error comes back.
        Wait.until(() -> error.getVisibility() == View.VISIBLE);
    }
}
