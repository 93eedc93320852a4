/*
 * Tests the rewarded-ad manager. init asks the backend for the game's ad config, which selects a
 * Google or TopOn implementation and the ad unit ids. Load, show and reward callbacks then reach
 * an AdEvents listener. setUp starts a new backend, points the config address at it and clears the
 * singleton fields so each test gets a fresh manager, and tearDown stops the backend. Game 1001
 * gives Google, 1002 TopOn and 1000 ads off. The other ids tried make init fail.
 */
package com.mitetor.ad;

import android.app.Activity;
import android.app.AlertDialog;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import support.AdEvents;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {
    private Backend backend;
    private Activity activity;
    private final AdEvents events = new AdEvents();
    private ULUAdsSDKManage ads;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        HttpClient.sandboxUrl = backend.url() + "/api/member/config/getAdvertConfig";
        // Clearing both static fields makes getInstance build a new manager, so no implementation
        // or ids carry over from an earlier test.
        ULUAdsSDKManage.instance = null;
        ULUAdsSDKManage.ads = null;
        ads = ULUAdsSDKManage.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private List<String> init(String game, int count) {
        // Runs init with the events listener and collects the given number of events it produces.
        return events.next(() -> ads.init(activity, game, events), count);
    }

    @Test
    public void initPicksTheBackendTheServerNames() {
        assertEquals(asList("initSuccess"), init("1001", 1));
        assertTrue(ULUAdsSDKManage.getAds() instanceof GoogleRewardedAd);
        // The config maps the ad key 12 to this ad unit id.
        assertEquals("ca-app-pub-0000000000000000/1000000012", ads.getUluAds().get("12"));
    }

    @Test
    public void loadLoadsTheListedId() {
        init("1001", 1);
        assertEquals(asList("loaded"), events.next(() -> ads.loadRewardedAd("12"), 1));
    }

    @Test
    public void showOpensRewardsClosesAndReloads() {
        init("1001", 1);
        events.next(() -> ads.loadRewardedAd("12"), 1);
        // Closing the ad starts a reload, so a fourth event, loaded, follows closed.
        assertEquals(asList("opened", "reward:Reward:1", "closed", "loaded"),
                events.next(ads::showRewardedVideo, 4));
    }

    @Test
    public void topOnLoadsShowsAndReloads() {
        init("1002", 1);
        assertTrue(ULUAdsSDKManage.getAds() instanceof TopOnRewardedAd);
        events.next(() -> ads.loadRewardedAd("13"), 1);
        // TopOn reports playEnd before the reward, giving five events.
        assertEquals(asList("opened", "playEnd", "reward:Reward:1", "closed", "loaded"),
                events.next(ads::showRewardedVideo, 5));
    }

    @Test
    public void aShowThatFailsFreesTheAdAndARewardWithoutEntityStillCounts() throws Exception {
        init("1001", 1);
        ((GoogleRewardedAd) ULUAdsSDKManage.getAds()).rewardedAd = new RewardedAd() {
            FullScreenContentCallback content;
            public void setFullScreenContentCallback(FullScreenContentCallback callback) { content = callback; }
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
                content.onAdFailedToShowFullScreenContent(new AdError(3, "spent"));
            }
        };
        assertEquals(asList("showFailed:google onRewardedAdFailedToShow:{ Code: 3 Message: spent }"),
                events.next(ads::showRewardedVideo, 1));
        // A new load succeeds after the failed show, which the test name describes as the ad being
        // freed.
        assertEquals(asList("loaded"), events.next(() -> ads.loadRewardedAd("12"), 1));

        init("1002", 1);
        events.next(() -> ads.loadRewardedAd("13"), 1);
        // The TopOn ad's listener is reached through its private listener field, then onReward is
        // called with null. The reward event then has an empty name and amount.
        Field listener = ATRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((ATRewardVideoListener) listener.get(((TopOnRewardedAd) ULUAdsSDKManage.getAds()).topOnAd)).onReward(null);
        assertEquals("reward::", events.get(events.size() - 1));
    }

    @Test
    public void adsOffAnswersEveryCallWithAdsOff() {
        // Game 1000 turns ads off: a load failure is reported even before initSuccess, and a later
        // show gives the same failure.
        assertEquals(asList("loadFailed: ads off", "initSuccess"), init("1000", 2));
        assertEquals(asList("loadFailed: ads off"), events.next(ads::showRewardedVideo, 1));
    }

    @Test
    public void testSuiteOpensTheBackendsTestScreen() {
        init("1001", 1);
        ads.testSuite();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // setAds swaps the implementation directly; TopOn's test suite shows an alert titled 12
        // instead of starting an activity.
        ULUAdsSDKManage.setAds(new TopOnRewardedAd()).init(activity, events);
        ULUAdsSDKManage.getAds().testSuite();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("12", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void deprecatedInitForwardsToTheOldCallback() {
        List<String> old = new ArrayList<>();
        ads.init(activity, "1001", new ULURewardedAdCallback() {
            public void onAdInitSuccess() { old.add("initSuccess"); }
            public void onAdInitFailed(String msg) { old.add("initFailed"); }
            public void onRewardedAdLoaded() { old.add("loaded"); }
            public void onRewardedAdFailedToLoad(String msg) { old.add("loadFailed"); }
            public void onRewardedAdFailedToShow(String msg) { old.add("showFailed"); }
            public void onRewardedAdOpened() { old.add("opened"); }
            public void onRewardedAdClosed() { old.add("closed"); }
            public void onRewardedVideoAdPlayClicked() { old.add("clicked"); }
            public void onRewardedVideoAdPlayEnd() { old.add("playEnd"); }
            public void onUserEarnedReward() { old.add("reward"); }
        });
        // Waits only for initSuccess; the later events are in the list as soon as load and show
        // return.
        support.Wait.until(() -> old.size() == 1);
        ads.loadRewardedAd("12");
        ads.showRewardedVideo();
        assertEquals(asList("initSuccess", "loaded", "opened", "reward", "closed", "loaded"), old);
        ULUAdsSDKManage.instance = null;
        // A null callback leaves activityRef null on the new instance.
        ULUAdsSDKManage.getInstance().init(activity, "1001", (ULURewardedAdCallback) null);
        assertNull(ULUAdsSDKManage.getInstance().activityRef);
    }

    @Test
    public void loadFailures() {
        ads.init(activity, "1001", events);
        ads.loadRewardedAd("12");
        // A load right after init, before the ids have arrived, shows this toast; the test then
        // waits for init's single event.
        assertEquals(" get adsId fail", ShadowToast.getTextOfLatestToast());
        support.Wait.until(() -> events.size() == 1);
        // Key 99 has no listed id, so the load fails with an invalid ad unit error.
        assertEquals(asList("loadFailed:admob load error:{ Code: 1 Message: Invalid ad unit id }"),
                events.next(() -> ads.loadRewardedAd("99"), 1));
    }

    @Test
    public void initFailures() throws Exception {
        assertEquals(asList("initFailed:get ids fail :unknown game 999"), init("999", 1));
        // Builds the init task by hand and clears its activity reference, so its post step reports
        // no usable activity as the second event.
        ULUAdsSDKManage.InitTask task = new ULUAdsSDKManage.InitTask(events, activity, ads.adsIdMap);
        task.activityRef.clear();
        task.onPostExecute(new JSONObject("{code:0,data:{adStatus:0}}").toString());
        assertEquals("initFailed:no usable activity", events.get(1));
        // A non-numeric game id and a stopped backend both make init fail with get ids fail.
        assertTrue(init("not a number", 1).get(0).startsWith("initFailed:get ids fail:"));
        backend.stop();
        assertTrue(init("1001", 1).get(0).startsWith("initFailed:get ids fail:"));
    }

    @Test
    public void signatureSortsRotatesAndHashes() throws Exception {
        // A fixed expected hash for these two keys and 18, so any change in sorting, rotation or
        // hashing breaks it.
        assertEquals("2762BE8FEE1BF6F319878FECB4363F7F",
                ULUAdsSDKManage.getSignature(new JSONObject("{b:'x',a:'yz'}"), 18));
    }
}
