/*
 * Drives the rewarded-ad manager once per game id, after pointing HttpClient's sandboxUrl at the
 * backend's advert config path. Each pair of game id and ad unit goes through init, loadRewardedAd
 * and showRewardedVideo with a fresh AdEvents.
 */
package example;

import android.app.Activity;

import com.mitetor.ad.HttpClient;
import com.mitetor.ad.ULUAdsSDKManage;

import stubs.backend.Backend;
import support.AdEvents;

/** Rewarded ads for a game on each backend: Google (1001), TopOn (1002), ads off (1000). */
class AdsExample {
    static void run(Activity activity, Backend backend) {
        HttpClient.sandboxUrl = backend.url() + "/api/member/config/getAdvertConfig";
        String[][] games = {{"1001", "12"}, {"1002", "13"}, {"1000", "12"}};
        for (String[] game : games) {
            ULUAdsSDKManage ads = ULUAdsSDKManage.getInstance();
            AdEvents events = new AdEvents();
            String part = "ads " + game[0];
            // Game "1000" passes 2 to next for init; "1001" and "1002" pass 1.
            Example.print(part, "init → " + events.next(() -> ads.init(activity, game[0], events), game[0].equals("1000") ? 2 : 1));
            Example.print(part, "loadRewardedAd(" + game[1] + ") → " + events.next(() -> ads.loadRewardedAd(game[1]), 1));
            // Showing passes 4 to next on "1001" and "1002", but 1 on "1000".
            Example.print(part, "showRewardedVideo → " + events.next(ads::showRewardedVideo, game[0].equals("1000") ? 1 : 4));
        }
    }
}
