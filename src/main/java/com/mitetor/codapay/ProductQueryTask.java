/*
 * Builds the product query for the given ids and posts it on the thread running this task, then
 * hands the raw reply, possibly empty, to the manager's handler as message 10.
 */
package com.mitetor.codapay;

import android.os.Message;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductQueryTask implements Runnable {
    public final CodaPayManager owner;
    public final List productIds;

    public ProductQueryTask(CodaPayManager owner, List productIds) {
        this.owner = owner;
        this.productIds = productIds;
    }

    @Override
    public void run() {
        JSONObject productQueryparams = new JSONObject();
        try {
            productQueryparams.put("gameId", DeviceInfo.getGameId());
            JSONArray array = new JSONArray();

            // The list is cast unchecked, so a non-String element throws ClassCastException here;
            // each id becomes an object with one id field.
            for (String productId : (List<String>) this.productIds) {
                JSONObject object = new JSONObject();
                object.put("id", productId);
                array.put(object);
            }

            productQueryparams.put("uluProductIds", array);
            // The country comes from the activity's configured locale, so owner.activity must
            // already be set by init.
            productQueryparams.put("countryCode", owner.activity.getResources().getConfiguration().locale.getCountry());
            productQueryparams.put("channelId", 10);

            // The post returns the reply directly, which is why it runs here off the main thread.
            String result = HttpUtils.post(productQueryparams.toString(), HttpUtils.PRODUCT_QUERY_URL,false);
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = result;
            owner.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
