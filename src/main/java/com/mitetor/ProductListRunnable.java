/*
 * Builds a product list request and posts it to HttpUtils.productListUrl on whatever thread runs
 * it, then hands the reply to GashPayManager's handler in a message with what 9. The body carries
 * the game id, each product id wrapped in its own object under uluProductIds, the country from the
 * activity's locale, and channelId 8.
 */
package com.mitetor;

import android.os.Message;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRunnable implements Runnable {

    public final GashPayManager gashPayManager;
    public final List productIds;

    public ProductListRunnable(GashPayManager gashPayManager, List productIds) {
        this.gashPayManager = gashPayManager;
        this.productIds = productIds;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        JSONArray productsJsonArray;
        try {
            json.put("gameId", DeviceInfo.getGameId());
            productsJsonArray = new JSONArray();
            // Each id becomes its own object; for example, ["a","b"] gives
            // [{"id":"a"},{"id":"b"}], and an empty list gives an empty array. Every item must be
            // a String, or the cast throws ClassCastException.
            for (Iterator iterator = productIds.iterator(); iterator.hasNext(); ) {
                String productId = (String) iterator.next();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", productId);
                productsJsonArray.put(jsonObject);
            }
            json.put("uluProductIds", productsJsonArray);
            // Locale.getCountry returns the region code and returns an empty string when the
            // locale has no region.
            String countryCode = gashPayManager.activity.getResources().getConfiguration().locale.getCountry();
            json.put("countryCode", countryCode);
            json.put("channelId", 8);
            String result = HttpUtils.post(json.toString(), HttpUtils.productListUrl, false);
            Message msg = Message.obtain();
            msg.what = 9;
            msg.obj = result;
            gashPayManager.handler.sendMessage(msg);
        } catch (JSONException e) {
            // A JSON failure stops before the post, so no what 9 message is sent and the handler
            // never hears back.
            e.printStackTrace();
        }
    }
}
