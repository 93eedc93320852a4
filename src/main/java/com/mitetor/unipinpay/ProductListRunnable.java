/*
 * Requests the server's product list for the given ids on the thread that runs it. The request
 * holds gameId, the ids, the device country and channelId 12. The raw response is sent to the
 * host's handler as message 11, the value PayMessageHandler treats as a result.
 */
package com.mitetor.unipinpay;

import android.os.Message;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRunnable implements Runnable {

        public final UnipinPay host;
        /**
         * A raw list; run casts each element to String, so any other element type throws
         * ClassCastException.
         */
        public final List productIds;

        public ProductListRunnable(UnipinPay dialog, List productIds) {
            super();
            this.host = dialog;
            this.productIds = productIds;
        }

        @Override
        public void run() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gameId", DeviceInfo.getGameId());
                JSONArray jsonArray = new JSONArray();
                // Each id is wrapped in its own object, so ["p1","p2"] becomes
                // [{"id":"p1"},{"id":"p2"}].
                for (Iterator iterator = productIds.iterator(); iterator.hasNext(); ) {
                    String productId = (String) iterator.next();
                    JSONObject productJson = new JSONObject();
                    productJson.put("id", productId);
                    jsonArray.put(productJson);
                }
                jsonObject.put("uluProductIds", jsonArray);
                // The country comes from the activity's configuration locale, for example "US" for
                // en_US, and is empty if the locale has no country.
                jsonObject.put("countryCode", UnipinPay.activityOf(host).getResources().getConfiguration().locale.getCountry());
                jsonObject.put("channelId", 12);
                // Called synchronously on the running thread, while the AsyncTasks here call it
                // from doInBackground.
                String data = HttpUtils.post(jsonObject.toString(), HttpUtils.PRODUCT_LIST_URL, false);
                Message message = Message.obtain();
                message.what = 11;
                message.obj = data;
                // The response is passed on unchanged, null or empty included; no message is sent
                // if building the JSON fails.
                host.handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
