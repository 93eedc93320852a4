/*
 * Implements ULUAds with no ad network behind it: init, loadRewardedAd and showRewardedVideo each
 * report a load failure with the same message, and testSuite does nothing.
 */
package com.mitetor.ad;

import android.app.Activity;

public class DisabledRewardedAd implements ULUAds {


    public ULURewardedAdCallbackWithRewardInfo callback;

    @Override
    public void init(Activity activity,ULURewardedAdCallbackWithRewardInfo callback) {
        // Stored first because load and show report through this field afterwards.
        this.callback = callback;
        callback.onRewardedAdFailedToLoad(" ads off");

    }

    @Override
    public void loadRewardedAd(String adUnitId) {
        callback.onRewardedAdFailedToLoad(" ads off");
    }



    @Override
    public void showRewardedVideo() {
        callback.onRewardedAdFailedToLoad(" ads off");
    }

    @Override
    public void testSuite() {

    }
}
