/*
 * Queries product details for a list of ids and hands the raw reply to the manager's handler as
 * message 6, whose case dismisses the loading dialog and processes it. The post happens inside
 * run(), so the calling thread blocks until it returns.
 */
package com.mitetor;

import android.os.Message;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductQueryRunnable implements Runnable {
    public final BasePayManager controller;
    public final List productIds;

    public ProductQueryRunnable(BasePayManager controller, List productIds) {
        this.controller = controller;
        this.productIds = productIds;
    }

    @Override
    public void run() {
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", DeviceInfo.getGameId());
            JSONArray jsonArray = new JSONArray();
            // Each element is cast to String; a non-String element throws ClassCastException,
            // which the generic catch logs, so no message is sent.
            for (Object productId : productIds) {
                String productIdString = (String) productId;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", productIdString);
                jsonArray.put(jsonObject);
            }
            // Body shape for ids a and b: {"gameId":..., "uluProductIds":[{"id":"a"},{"id":"b"}]}.
            object.put("uluProductIds", jsonArray);
            String productStr = HttpUtils.post(object.toString(), HttpUtils.productUrl, false);
            Message msg = Message.obtain();
            msg.what = 6;
            msg.obj = productStr;
            controller.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.getInstance().log(ProductQueryRunnable.class.getSimpleName(), "dialogGetpro==");
        }
    }
}
