package com.mitetor.ad;

/**
 * Callbacks for init and the rewarded-ad lifecycle.
 */
public interface ULURewardedAdCallbackWithRewardInfo {
    /***
     *
     * it means if you need use this load method ::loadRewardedAd and show the ad, need SDK loading on the advertising data (including,of cause: The SDK configuration of the advertising platform), this will be call back
     *
     */
    void onAdInitSuccess();

    /**
     * Receives "no usable activity" or a "get ids fail" message from InitTask.
     */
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
     * Carries reward name, amount and transaction id. The deprecated wrapper drops them.
     */
    void onUserEarnedReward(String rewardName, String rewardNumber, Object transID);
}
