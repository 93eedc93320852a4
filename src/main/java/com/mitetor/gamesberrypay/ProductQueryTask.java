/*
 * Runs on the worker thread started by queryProducts, posting the game id and the requested
 * product ids, then hands the raw reply to the manager's handler as message 12, where
 * parseProductResponse reads it.
 */
package com.mitetor.gamesberrypay;

import android.os.Message;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductQueryTask implements Runnable {
    public final GamesberryPayManager manager;
    public final List products;
    public ProductQueryTask(GamesberryPayManager pm,List<String> sku){
        manager = pm;
        products = sku;
    }
    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", DeviceInfo.getGameId());

            JSONArray jsonArray = new JSONArray();
            Iterator iterator = products.iterator();

            while(iterator.hasNext()) {
                String productId = (String)iterator.next();
                JSONObject jo = new JSONObject();
                // Each id becomes its own object, so ids a and b are sent as
                // [{"id":"a"},{"id":"b"}].
                jo.put("id", productId);
                jsonArray.put(jo);
            }

            jsonObject.put("uluProductIds", jsonArray);
            jsonObject.put("countryCode", "MY");
            jsonObject.put("channelId", 15);
            String result = HttpUtils.post(jsonObject.toString(), HttpUtils.QUERY_PRODUCTS_URL, false);
            Message msg = Message.obtain();
            msg.what = 12;
            // The reply may be empty; parseProductResponse turns that into a no-network failure.
            msg.obj = result;
            GamesberryPayManager.getHandler(manager).sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
