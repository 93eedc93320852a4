package com.mitetor.ad;

/**
 * Used only through the deprecated init, which wraps it.
 */
public interface ULURewardedAdCallback {
    /***
     *
     * it means if you need use this load method ::loadRewardedAd and show the ad, need SDK loading on the advertising data (including,of cause: The SDK configuration of the advertising platform), this will be call back
     *
     */
    void onAdInitSuccess();

    void onAdInitFailed(String errorMsg);

    /*
     * when the RewardedAd is loaded
     * */
    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad(String errorMsg);

    /**
     * when the RewardedVideov is showed  error;
     */
    void onRewardedAdFailedToShow(String errorMsg);

    /**
     * when the RewardedVideov is showed
     */
    void onRewardedAdOpened();
    /*
     * when the RewardedVideo is close (include not finished),you can load a new RewardedVideo
     * */
    void onRewardedAdClosed();

    /**
     * the play button will show when the RewardedVideov is loaded need to monitor its click state
     */
    void onRewardedVideoAdPlayClicked();

    /**
     * the RewardedVideo play end
     */
    void onRewardedVideoAdPlayEnd();

    /**
     * Called without reward name, amount or transaction id.
     */
    void onUserEarnedReward();
}
