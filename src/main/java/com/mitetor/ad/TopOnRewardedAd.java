/*
 * Wraps an ATSDK rewarded-video ad behind ULUAds and relays its events to one callback, plus a
 * debug dialog for stepping through configured ad units. init stores the activity and callback and
 * starts the SDK with an app id and key read from string resources. Each loadRewardedAd builds a
 * new ATRewardVideoAd for the given unit, attaches a listener and starts loading; closing an ad
 * reloads the same unit. testSuite lists the keys of the manager's ad map and shows one dialog per
 * key, whose checkboxes load that key's unit or show the current ad.
 */
package com.mitetor.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.ArrayList;
import java.util.Set;

public class TopOnRewardedAd implements ULUAds {

    public ATRewardVideoAd topOnAd;
    public ULURewardedAdCallbackWithRewardInfo callback;
    public Activity activity;
    public String adUnitId;
    public Set<String> uluAdKeys;


    /**
     * Labels of the test dialog's choices
     */
    public String[] choiceLabels = new String[]{"加载广告",
            "测试广告"};
    public boolean[] choiceChecked = new boolean[]{false,false};
    public final String tag = TopOnRewardedAd.class.getSimpleName();

    /**
     * Index into productNames of the key the test dialog is on; it persists across testSuite
     * calls.
     */
    public int currentIndex = 0;
    public ArrayList<String> productNames = new ArrayList<>();

    @Override
    public void init(Activity activity,ULURewardedAdCallbackWithRewardInfo callback) {
        this.activity = activity;
        this.callback = callback;
        ATSDK.setNetworkLogDebug(true);
        ATSDK.integrationChecking(this.activity);
        // The app id and key are looked up by resource name at init time.
        ATSDK.init(activity, activity.getResources().getString(ResourceHelper.getStringId("topon_app_id")), activity.getResources().getString(ResourceHelper.getStringId("topon_app_key")));
    }

    @Override
    public void loadRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        // A new ad object replaces any earlier one on every call, and showRewardedVideo only ever
        // shows the newest.
        topOnAd = new ATRewardVideoAd(activity, this.adUnitId);
        topOnAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onReward(ATAdInfo entity) {

                Log.e("testTag","entity:"+entity);

                String rewardType = "";
                String rewardAmount = "";
                // Missing reward info leaves type and amount as empty strings; the raw info object
                // is still forwarded, possibly null.
                if (entity != null) {
                    rewardType = entity.getScenarioRewardName();
                    rewardAmount = String .valueOf(entity.getScenarioRewardNumber());
                }

                callback.onUserEarnedReward(rewardType, rewardAmount, entity);

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

                callback.onRewardedAdOpened();

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

                callback.onRewardedVideoAdPlayEnd();

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {

                callback.onRewardedAdFailedToShow(error.getFullErrorInfo());

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {

                callback.onRewardedAdClosed();

                // Reloads with the outer field, which holds the unit of the most recent
                // loadRewardedAd call, so a new ad is requested for the next show.
                loadRewardedAd(TopOnRewardedAd.this.adUnitId);

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

                callback.onRewardedVideoAdPlayClicked();

            }

            @Override
            public void onRewardedVideoAdLoaded() {

                callback.onRewardedAdLoaded();

            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {

                callback.onRewardedAdFailedToLoad("topon error :" + error.getFullErrorInfo());

            }
        });
        topOnAd.load();

    }

    @Override
    public void showRewardedVideo() {
        // Does nothing when no ad object exists or it is not ready yet; no callback is made in
        // that case.
        if (topOnAd != null && topOnAd.isAdReady()) {
            topOnAd.show(activity);
        }
    }

    @Override
    public void testSuite() {

        // The list is rebuilt from the manager's ad map on every call, in the key set's iteration
        // order; an empty map makes get(currentIndex) throw.
        uluAdKeys = ULUAdsSDKManage.getInstance().getUluAds().keySet();
        productNames.clear();
        for (String uluAdKey: uluAdKeys
             ) {
            productNames.add(uluAdKey);

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // currentIndex is not reset here, so a later call starts at the key where the
                // previous run stopped.
                builder.setTitle(productNames.get(currentIndex));
        addChoiceItems(builder);
        builder.setPositiveButton("继续下一个广告测试", new DialogInterface.OnClickListener() {
            public String title;

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Steps forward until the last key; on the last key the button only dismisses the
                // dialog.
                if (currentIndex < productNames.size()-1) {

                    currentIndex++;

                    dialog.dismiss();

                    addChoiceItems(builder);

                    title = productNames.get(currentIndex);
                    builder.setTitle(title);

                    // show() on the reused builder creates a new dialog carrying the updated title
                    // and items.
                    builder.show();


                } else {
                    dialog.dismiss();
                }


            }
        });
        builder.show();
    }


    /**
     * add Choice Views
     *
     * @param builder AlertDialog builder
     */
    private void addChoiceItems(AlertDialog.Builder builder) {
        // The listener fires on every tap whether the box ends up checked or not: item 0 loads the
        // unit id mapped to the current key, item 1 shows the current ad.
        builder.setMultiChoiceItems(choiceLabels, choiceChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                switch (which) {
                    case 0:

                        // The map value for the current key is the ad unit id passed to
                        // loadRewardedAd.
                        loadRewardedAd(ULUAdsSDKManage.getInstance().getUluAds().get(productNames.get(currentIndex)));

                        break;

                    case 1:

                        showRewardedVideo();

                        break;

                    default:

                        break;
                }

            }
        });
    }
}
