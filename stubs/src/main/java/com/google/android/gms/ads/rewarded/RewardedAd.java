/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain stand-in that
 * lets the rewarded-ad code run. See README.md.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A load for a unit id loads; a show opens, rewards one "Reward" and closes. */
public class RewardedAd {
    private FullScreenContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
        } else {
            callback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        contentCallback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {
            public String getType() {
                return "Reward";
            }

            public int getAmount() {
                return 1;
            }
        });
        contentCallback.onAdDismissedFullScreenContent();
    }
}
