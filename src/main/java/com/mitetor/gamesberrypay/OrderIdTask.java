/*
 * Posts the signed create-order body on a background thread and, back on the UI thread, stores the
 * returned order id and starts the payment-URL request, or reports the failure to the manager's
 * pay listener. The loading dialog is shown before the post and closed after it.
 */
package com.mitetor.gamesberrypay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderIdTask extends AsyncTask<String, Void, String> {
    public final GamesberryPayManager manager;
    public OrderIdTask(GamesberryPayManager pm){
        manager = pm;
    }
    @Override
    public String doInBackground(String... strings) {
        return HttpUtils.post(strings[0], HttpUtils.CREATE_ORDER_URL, false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        GamesberryPayManager.getLoadingDialog(manager).show();
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        GamesberryPayManager.getLoadingDialog(manager).dismiss();
        if (TextUtils.isEmpty(result)) {
            manager.notifyPayFail(GamesberryPayManager.getActivity(manager).getResources().getString(ResUtils.getStringId("ulu_no_network")));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Here a missing code defaults to 0 and counts as success, unlike the product
                // query, which defaults to 1.
                int code = JsonUtils.getInt(jsonObject, "code", 0);
                if (code == 0) {
                    // The order id is the reply's data field, or an empty string when it is
                    // absent.
                    GamesberryPayManager.setOrderId(manager, JsonUtils.getString(jsonObject, "data", ""));
                    GamesberryPayManager.triggerPaymentRequest(manager);
                } else {
                    manager.notifyPayFail(DeviceInfo.getErrorMessage(code, GamesberryPayManager.getActivity(manager)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                manager.notifyPayFail(DeviceInfo.getErrorMessage(0, GamesberryPayManager.getActivity(manager)));
            }
        }
    }
}
