/*
 * Builds and posts the product price query on a worker thread. It then sends the raw reply to the
 * manager's handler as message 12, so the parsing happens on the handler's thread.
 */
package com.mitetor.razerpay;

import android.os.Message;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductQueryTask implements Runnable {
    public final RazerPayManager manager;
    public final List productIds;

    public ProductQueryTask(RazerPayManager manager, List list) {
        this.manager = manager;
        this.productIds = list;
    }

    @Override
    public void run() {
        JSONObject reqData = new JSONObject();

        try {
            reqData.put("gameId", DeviceInfo.getGameId());
            JSONArray ids = new JSONArray();
            Iterator iterator = productIds.iterator();

            while (iterator.hasNext()) {
                // Each element must be a String, because any other type throws ClassCastException,
                // which the JSONException catch does not handle.
                String uluProductId = (String) iterator.next();
                JSONObject idObject = new JSONObject();
                idObject.put("id", uluProductId);
                // Each id is wrapped in its own object, so the ids a and b are sent as
                // [{"id":"a"},{"id":"b"}].
                ids.put(idObject);
            }

            reqData.put("uluProductIds", ids);
            // The country comes from the activity's current locale, so an en_US locale sends US.
            reqData.put("countryCode", RazerPayManager.getActivity(manager).getResources().getConfiguration().locale.getCountry());
            reqData.put("channelId", 13);
            String ret = HttpUtils.post(reqData.toString(), HttpUtils.productListUrl, false);
            Message msg = Message.obtain();
            msg.what = 12;
            msg.obj = ret;
            RazerPayManager.getHandler(manager).sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
