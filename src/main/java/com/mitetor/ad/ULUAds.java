package com.mitetor.ad;

import android.app.Activity;

/**
 * Backend chosen at runtime from the server's adStatus. ULUAdsSDKManage forwards calls to the
 * current instance.
 */
public interface ULUAds {

    /*
     * im need use activity context to init sdk ,and callback to tell developer outcome
     * */
    void init(Activity context, ULURewardedAdCallbackWithRewardInfo callback);

    /*
     * loads a rewarded ad for the given ad unit id
     * */
    void loadRewardedAd(String placement);

    /*
     * after onRewardedAdLoaded call this ,phase will show
     * */
    void showRewardedVideo();
    /*
     *open PlaceMent Test Suite
     * */
    void testSuite();

}
