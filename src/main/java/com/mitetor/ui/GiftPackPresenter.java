package com.mitetor.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;
import com.mitetor.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Redeems the player's gift codes at the backend (HttpUtils.giftCodeUrl) and shows its answer in
 * a toast.
 */
public class GiftPackPresenter {
    public final Activity activity;

    public GiftPackPresenter(Activity activity) {
        this.activity = activity;
    }

    public static Toast create(Activity activity, String text, int duration) {
        return Toast.makeText(activity, text, duration);
    }

    /**
     * Asks the backend off the main thread, then shows its msg on it.
     */
    public void redeem(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    body.put("gameId", DeviceInfo.getGameId());
                    body.put("uid", DeviceInfo.getUid());
                    body.put("giftCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String text = answer(HttpUtils.post(SignUtils.signed(body), HttpUtils.giftCodeUrl, false));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        create(activity, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * The reply's msg; an empty reply gives the no-network text, one without msg its code's text.
     */
    public String answer(String result) {
        if (TextUtils.isEmpty(result)) {
            return activity.getString(ResUtils.getStringId("ulu_no_network"));
        }
        try {
            JSONObject json = new JSONObject(result);
            return JsonUtils.getString(json, "msg", DeviceInfo.getErrorMessage(JsonUtils.getInt(json, "code", 0), activity));
        } catch (JSONException e) {
            return DeviceInfo.getErrorMessage(0, activity);
        }
    }
}
