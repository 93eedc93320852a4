/*
 * Shows BannerFragment in a popup for the "castle" and "dragon" lounges against the LoungeApi
 * server and checks its layout, its analytics events and its reloads. The events field is
 * Analytics' shared queue, cleared after the popup opens so that each test reads only its own
 * events. The first test loads through the server, records a tap, then stops and restarts the
 * server to check the error container's retry. The other tests feed applyResponse directly and
 * read which containers show and what the pager callback reports.
 */
package app.banner;

import android.view.*;

import app.api.analytics.Analytics;

import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.api.entity.banner.*;
import com.navercorp.nng.android.sdk.ui.BannerViewPager;
import com.navercorp.nng.android.sdk.ui.base.PopupFrame;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import stubs.lounge.LoungeApi;
import support.Screens;
import support.Wait;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BannerFragmentTest {
    private LoungeApi api;
    private PopupFrame popup;
    /**
     * The same queue JackpotLogSendTask drains; entries are polled in arrival order.
     */
    private final Queue<Map<String, String>> events = Analytics.INSTANCE.getEvents();

    @Before
    public void setUp() throws Exception {
        api = LoungeApi.start();
        popup = Screens.show("castle");
        events.clear();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static ViewGroup right(View banners) { return banners.findViewById(R.id.right_container); }

    @Test
    public void bannersShowWithImagesATapIsRecordedAndAnErrorTapLoadsAgain() throws Exception {
        List<BannerItem> tapped = new ArrayList<>();
        // The click listener is set on the companion, so it applies to every adapter and collects
        // each tapped item.
        BannerAdapter.BannerAdapterCompanion.setClickListener(tapped::add);
        BannerFragment banners = new BannerFragment(popup.getContext());
        popup.viewStackManager.push(banners);
        // castle: a pager of two (hidden: a list group comes last), the left image, two list rows
        Screens.frames(() -> Screens.images(banners) == 3);
        assertEquals("HOME_BANNER", events.poll().get("event"));
        // The pager is hidden here, so the dots stay gone.
        assertEquals(View.GONE, popup.findViewById(R.id.indicator).getVisibility());
        // The right container holds a layout whose first child is the list of rows.
        ViewGroup rows = (ViewGroup) ((ViewGroup) right(banners).getChildAt(0)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
        // The tap on the second row is recorded with its image URL, the position 4 and the
        // response's template type.
        assertEquals(Map.of("event", "BANNER_CLICK", "image_url", "https://images.example/banner/castle-shop.png",
                "position", "4", "template_type", "IMAGE"), events.poll());
        assertEquals("https://images.example/banner/castle-shop.png", tapped.get(0).getImageUrl());

        api.stop();
        // With the server stopped the request fails and the error container is shown.
        banners.requestBanners();
        View error = banners.getErrorContainer();
        Wait.until(() -> error.getVisibility() == View.VISIBLE);
        api = LoungeApi.start();
        error.performClick();
        // The tap hides the error at once, before the new reply comes in.
        assertEquals(View.GONE, error.getVisibility());
        // Discards any other events until HOME_BANNER shows that the reload finished.
        Wait.until(() -> "HOME_BANNER".equals(events.isEmpty() ? null : events.poll().get("event")));
        // loaded again: the response's own banners, once
        assertEquals(2, banners.getPagerContainer().getListAdapter().getItemCount());
        // The reload replaced the right container's layout rather than adding a second one.
        assertEquals(1, right(banners).getChildCount());
        ViewGroup layout = (ViewGroup) right(banners).getChildAt(0);
        right(banners).removeView(layout); // detached and attached again keeps its one list
        right(banners).addView(layout);
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void theFrameShowsDotsForAShownPagerOfTwo() {
        BannerFragment banners = new BannerFragment(popup.getContext());
        popup.viewStackManager.push(banners);
        Screens.frames(() -> Screens.images(banners) == 3);
        View dots = popup.findViewById(R.id.indicator);
        // A pager group of two that is shown turns the frame's dots visible, unlike castle's
        // hidden pager.
        banners.applyResponse(new BannerResponse(TemplateType.IMAGE, LayoutType.PORTRAIT, List.of(new BannerGroup(BannerType.PAGER,
                List.of(new BannerItem("https://images.example/banner/one.png"), new BannerItem("https://images.example/banner/two.png"))))));
        Screens.frames(() -> dots.getVisibility() == View.VISIBLE);
    }

    /**
     * A log shared by every fragment applied() builds; JUnit makes a new test instance, so it
     * starts empty in each test.
     */
    private final List<String> pager = new ArrayList<>();

    /** A fragment with its views, given one group of n banners of the type. */
    private BannerFragment applied(BannerType type, int n) {
        BannerFragment banners = new BannerFragment(popup.getContext());
        banners.createView(LayoutInflater.from(popup.getContext()));
        banners.setViewPagerCallback(new BannerViewPager.ViewPagerCallback() {
            public void onPageSelected(int position, int count) { pager.add(position + "/" + count); }
            public void setPagingEnabled(boolean enabled) { pager.add("paging " + enabled); }
        });
        banners.applyResponse(new BannerResponse(TemplateType.IMAGE, LayoutType.PORTRAIT, List.of(new BannerGroup(type,
                Collections.nCopies(n, new BannerItem("https://images.example/banner/one.png"))))));
        return banners;
    }

    @Test
    public void groupsShowByTypeOrdinalAndPageFromTwo() {
        BannerFragment two = applied(BannerType.PAGER, 2);
        assertEquals(View.GONE, two.getListContainer().getVisibility());
        assertTrue(two.shouldShowPager()); // the pager shown with more than one
        assertFalse(applied(BannerType.PAGER, 1).shouldShowPager());
        // Paging is turned on for two pages and off for one; each fragment reports page 0 first.
        assertEquals(List.of("0/2", "paging true", "0/1", "paging false"), pager);

        BannerFragment rows = applied(BannerType.LIST, 2);
        // A list group hides the pager container and puts its two items in the right container.
        assertEquals(View.GONE, rows.getPagerContainer().getVisibility());
        assertEquals(2, ((BannerLayout) right(rows).getChildAt(0)).getListAdapter().getItemCount());
        BannerFragment left = applied(BannerType.LEFT_IMAGE, 2);
        // A left-image group gets a click listener on the left container and adds no rows.
        assertTrue(left.findViewById(R.id.left_container).hasOnClickListeners());
        assertEquals(0, right(left).getChildCount());
        BannerFragment unknown = applied(BannerType.UNKNOWN, 2);
        assertEquals(0, right(unknown).getChildCount());
        assertFalse(unknown.findViewById(R.id.left_container).hasOnClickListeners());
        // The LIST, LEFT_IMAGE and UNKNOWN fragments added nothing to the pager log.
        assertEquals(4, pager.size());
    }
}
