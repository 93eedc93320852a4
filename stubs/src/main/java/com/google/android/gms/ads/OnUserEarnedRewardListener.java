/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain stand-in that
 * lets the rewarded-ad code run. See README.md.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
