/*
 * Wraps a Mobile Ads SDK rewarded ad behind ULUAds and relays its events to one callback. init
 * must run first to store the activity and callback and start the SDK. loadRewardedAd then fetches
 * one ad into the rewardedAd field, and showRewardedVideo displays it. That field is the wrapper's
 * state: non-null means an ad is ready to show. Opening the ad clears the field, and dismissing it
 * requests a fresh ad for the last unit id.
 */
package com.mitetor.ad;

import android.app.Activity;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GoogleRewardedAd implements ULUAds {


    public Activity activity;
    /**
     * The rewarded ad to show.
     */
    public RewardedAd rewardedAd;


    public ULURewardedAdCallbackWithRewardInfo callback;

    public String adUnitId;

    @Override
    public void init(Activity activity,ULURewardedAdCallbackWithRewardInfo callback) {

        this.activity = activity;
        this.callback = callback;
        // The completion listener is empty, so loading does not wait for initialization to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    @Override
    public void loadRewardedAd(String id) {


        // Saved so the dismissal handler can reload the same unit.
        this.adUnitId = id;
        // While an ad is already held the call returns without a request or any callback, so a
        // ready ad is never replaced.
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity, id,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            // The ad is stored before notifying, so the callback can call
                            // showRewardedVideo right away.
                            rewardedAd = ad;
                            callback.onRewardedAdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Cleared so the next loadRewardedAd call passes its null check.
                            rewardedAd = null;
                            callback.onRewardedAdFailedToLoad("admob load error:"+loadAdError.toString());
                        }
                    });
        }

    }




    @Override
    public void showRewardedVideo() {
        if (rewardedAd != null) {
            // Set before show so the open, dismiss and show-failure events of this ad reach the
            // callback.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    callback.onRewardedAdClosed();
                    // The showed event has already cleared rewardedAd, so this reload is not
                    // skipped by the null check.
                    loadRewardedAd(adUnitId);
                }


                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A spent ad cannot be shown again: the next load replaces it.
                    rewardedAd = null;
                    callback.onRewardedAdFailedToShow("google onRewardedAdFailedToShow:"+adError.toString());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad opens because a shown ad cannot be shown again;
                    // the reload waits for dismissal.
                    rewardedAd = null;
                    callback.onRewardedAdOpened();

                }
            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Type and amount stay empty strings when the SDK passes no reward item; the
                    // item itself is forwarded either way.
                    String rewardType = "";
                    String rewardAmount = "";
                    if (rewardItem != null) {
                        rewardType = rewardItem.getType();
                        rewardAmount = String.valueOf(rewardItem.getAmount());
                    }

                    callback.onUserEarnedReward(rewardType, rewardAmount, rewardItem);

                }
            });
        } else {

            // With no ad loaded, the failure goes through the load-failure callback rather than
            // the show-failure one.
            callback.onRewardedAdFailedToLoad("google error code :rewardedAd.notLoaded()");

        }
    }

    @Override
    public void testSuite() {
        // Launches the mediation test suite on the stored activity, so init must have run.
        MediationTestSuite.launch(activity);
    }
}
