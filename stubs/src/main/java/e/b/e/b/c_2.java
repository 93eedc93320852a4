/*
 * Stand-in for the TopOn ads SDK, under the names the callers use (not served by any registry
 * here): a plain stand-in that lets the rewarded-ad code run. See README.md.
 */
package e.b.e.b;

import e.b.c.b.b_2;
import e.b.c.b.p;

/** The rewarded-video listener. */
public interface c_2 {
    void onReward(b_2 entity);

    void onRewardedVideoAdPlayStart(b_2 entity);

    void onRewardedVideoAdPlayEnd(b_2 entity);

    void onRewardedVideoAdPlayFailed(p error, b_2 entity);

    void onRewardedVideoAdClosed(b_2 entity);

    void onRewardedVideoAdPlayClicked(b_2 entity);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(p error);
}
