/*
 * Entry point of the rewarded-ad layer. init fetches the game's ad configuration on a background
 * task. When the config arrives, adStatus picks the ULUAds implementation kept in the static ads
 * field, placement ids fill adsIdMap, and that implementation is initialised with the caller's
 * Activity. loadRewardedAd, showRewardedVideo and testSuite then delegate to it, so they depend on
 * init having completed.
 */
package com.mitetor.ad;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ULUAdsSDKManage {
    /**
     * Held weakly; loadRewardedAd reads it only to show its toast.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Maps an ad list id, as a decimal string, to its extraData; InitTask fills this same map
     * object.
     */
    public Map<String, String> adsIdMap = new androidx.collection.ArrayMap<>();

    /**
     * Static and starts null; InitTask replaces it through setAds.
     */
    public static ULUAds ads;
    /**
     * Created on the first getInstance call and reused after.
     */
    public static ULUAdsSDKManage instance;

    public static ULUAds getAds() {
        return ads;
    }

    public static ULUAds setAds(ULUAds ads) {
        ULUAdsSDKManage.ads = ads;

        return ads;
    }

    public static ULUAdsSDKManage getInstance() {
        if (instance == null)
            instance = new ULUAdsSDKManage();
        return instance;
    }

    public Map<String, String> getUluAds() {
        return adsIdMap;
    }

    /**
     * Requests the ad config in the background and applies it on the main thread, holding the
     * callback, Activity and map it was given rather than the manager.
     */
    public static class InitTask extends AsyncTask<String, Void, String> {
        public final ULURewardedAdCallbackWithRewardInfo callback;
        public final WeakReference<Activity> activityRef;
        public final Map<String, String> adsIdMap;

        @Override
        public String doInBackground(String... arg) {
            // Expects arg[0] as the game id and arg[1] as env; fewer args give null, which
            // onPostExecute turns into an init failure.
            if (arg.length < 2) {
                return null;
            } else {
                String gameID = arg[0];
                String env = arg[1];

                try {
                    JSONObject jo = new JSONObject();
                    jo.put("platformId", 1);
                    // The game id must parse as an int, otherwise NumberFormatException makes the
                    // result null.
                    jo.put("gameId", Integer.parseInt(gameID));
                    jo.put("env", env);
                    long nowTimestamp = System.currentTimeMillis();
                    jo.put("timestamp", nowTimestamp);
                    // The signature covers platformId, gameId, env and timestamp; it is added
                    // last, so it is not part of its own input.
                    jo.put("signature", getSignature(jo, nowTimestamp));

                    return HttpClient.sendJsonPost(jo.toString(), env);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        }

        public InitTask(ULURewardedAdCallbackWithRewardInfo callback, Activity activity, Map<String, String> adsIdMap) {
            this.callback = callback;
            activityRef = new WeakReference<>(activity);
            this.adsIdMap = adsIdMap;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // A null result makes this constructor throw, and the catch reports that as an
                // init failure.
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 0) {
                    JSONObject dataObject = object.getJSONObject("data");
                    int adVersion = dataObject.getInt("adStatus");
                    // An adStatus other than 0, 2 or 3 leaves ads unchanged; if it was never set,
                    // getAds().init below throws and the catch reports the failure.
                    switch (adVersion) {
                        case 0:
                            setAds(new DisabledRewardedAd());
                            break;
                        case 2:
                            ULUAdsSDKManage.setAds(new GoogleRewardedAd());
                            break;
                        case 3:
                            ULUAdsSDKManage.setAds(new TopOnRewardedAd());
                            break;
                    }

                    // With adStatus 0 the map keeps its old entries; otherwise it is rebuilt, e.g.
                    // {"id":7,"extraData":"x"} becomes key "7" mapped to "x".
                    if (adVersion != 0) {
                        adsIdMap.clear();
                        JSONArray adsData = dataObject.getJSONArray("gameAdvertList");
                        for (int j = 0; j < adsData.length(); j++) {
                            adsIdMap.put(adsData.getJSONObject(j).getInt("id") + "", adsData.getJSONObject(j).getString("extraData"));
                        }

                    }
                    // The Activity may have been collected while the request ran; then init is
                    // skipped and a failure is reported instead.
                    if (activityRef == null || activityRef.get() == null) {
                        if (callback != null) callback.onAdInitFailed("no usable activity");
                        return;
                    }
                    getAds().init(activityRef.get(), callback);
                    callback.onAdInitSuccess();

                } else {
                    callback.onAdInitFailed("get ids fail :" + object.getString("msg"));
                }
            } catch (Exception e) {
                if (callback != null)
                    callback.onAdInitFailed("get ids fail:" + e.getLocalizedMessage());
            }
            super.onPostExecute(result);
        }
    }

    public void init(Activity context, String appKey, final ULURewardedAdCallbackWithRewardInfo callback) {
        activityRef = new WeakReference<>(context);

        ResourceHelper.setContext(context);
        // ResourceHelper.setContext must run first, because this lookup uses the stored Context;
        // appKey is sent as the game id.
        String env = context.getString(ResourceHelper.getStringId("ulu_ads_env"));

        Log.d(ULUAdsSDKManage.class.getSimpleName(), "mitetor_ads version ==" + AdConstants.version);

        InitTask task = new InitTask(callback, context, adsIdMap);
        // Each call builds a new cached pool, so the task does not queue behind other AsyncTasks
        // on the default serial executor.
        Executor exec = Executors.newCachedThreadPool();
        task.executeOnExecutor(exec, appKey, env);

    }

    @SuppressWarnings("WrongThread")
    public void loadRewardedAd(String placement) {
        Log.d(ULUAdsSDKManage.class.getSimpleName(), "loadRewardedAd placement ==" + placement);
        // A placement missing from a non-empty map passes null to the implementation; an empty
        // map, as before init completes, only shows a toast.
        if (adsIdMap.size() > 0) {
            ads.loadRewardedAd(adsIdMap.get(placement));
        } else {
            if (activityRef.get() != null)
                Toast.makeText(activityRef.get(), " get adsId fail", Toast.LENGTH_SHORT).show();
        }
    }

    public void showRewardedVideo() {
        getAds().showRewardedVideo();
    }

    public void testSuite() {
        getAds().testSuite();
    }


    /**
     * 生成签名：按key排序拼接value，按时间戳旋转后取MD5
     */
    public static String getSignature(JSONObject dataObject, long timeStamp) throws JSONException {
        List<String> list = new ArrayList<>();
        Iterator<String> it = dataObject.keys();
        while (it.hasNext()) {
            list.add(it.next());
        }
        // Keys sort in natural String order, so the value order is fixed whatever order keys()
        // returns.
        Collections.sort(list);
        StringBuffer sb = new StringBuffer();
        for (String s : list) {
            sb.append(dataObject.getString(s));
        }

        String signTemp = sb.toString();
        // Example: timestamp 1000 gives 1000 % 17 = 14, so a concatenation longer than 14 chars
        // has its first 14 moved to the end; a shift of 2 turns "abcdef" into "cdefab". Strings no
        // longer than the shift are left as they are.
        int signTempLen = (int) (timeStamp % 17);
        if (signTemp.length() > signTempLen) {
            signTemp = signTemp.substring(signTempLen, signTemp.length()) + signTemp.substring(0, signTempLen);
        }

        return toMD5(signTemp);
    }


    /**
     * Returns the 32-char uppercase hex MD5 of the string's default-charset bytes, or null if
     * hashing fails.
     */
    public static String toMD5(String sign) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = sign.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte widens to a sign-extended int, and the mask keeps only the high nibble:
                // byte -1 gives -1 >>> 4 & 0xf = 15, so 'F', and the low nibble gives a second
                // 'F'.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            return null;
        }
    }


    @Deprecated
    public void init(Activity context, String appKey, final ULURewardedAdCallback callback) {
        // With a null callback nothing happens, not even the config request; otherwise every event
        // is forwarded to the old interface.
        if (callback != null)
            init(context, appKey, new ULURewardedAdCallbackWithRewardInfo() {
                @Override
                public void onAdInitSuccess() {
                    callback.onAdInitSuccess();
                }

                @Override
                public void onAdInitFailed(String errorMsg) {
                    callback.onAdInitFailed(errorMsg);
                }

                @Override
                public void onRewardedAdLoaded() {
                    callback.onRewardedAdLoaded();

                }

                @Override
                public void onRewardedAdFailedToLoad(String errorMsg) {
                    callback.onRewardedAdFailedToLoad(errorMsg);

                }

                @Override
                public void onRewardedAdOpened() {
                    callback.onRewardedAdOpened();

                }

                @Override
                public void onRewardedAdClosed() {
                    callback.onRewardedAdClosed();

                }

                @Override
                public void onRewardedVideoAdPlayClicked() {
                    callback.onRewardedVideoAdPlayClicked();

                }

                @Override
                public void onRewardedVideoAdPlayEnd() {
                    callback.onRewardedVideoAdPlayEnd();

                }

                @Override
                public void onRewardedAdFailedToShow(String errorMsg) {
                    callback.onRewardedAdFailedToShow(errorMsg);

                }

                @Override
                public void onUserEarnedReward(String rewardName, String rewardNumber, Object TransID) {
                    // The reward name, amount and transaction id are dropped, since the old
                    // callback takes no arguments.
                    callback.onUserEarnedReward();

                }
            });


    }

}
