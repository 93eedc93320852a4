/*
 * Posts the signed create-order JSON to the create-order endpoint in the background and shows the
 * manager's loading dialog while it runs. On a code-0 reply it stores the returned order id in the
 * manager and starts the pay request. Any other reply reports a pay failure through the manager.
 */
package com.mitetor.razerpay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends AsyncTask<String, Void, String> {
    public final RazerPayManager manager;

    public CreateOrderTask(RazerPayManager manager) {
        this.manager = manager;
    }

    @Override
    public String doInBackground(String... params) {
        // Only params[0] is sent, so the caller must pass the whole JSON body as the first
        // argument.
        return HttpUtils.post(params[0], HttpUtils.createOrderUrl, false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        RazerPayManager.getDialog(manager).show();
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        RazerPayManager.getDialog(manager).dismiss();
        if (TextUtils.isEmpty(result)) {
            manager.notifyPayFail(RazerPayManager.getActivity(manager).getResources().getString(ResUtils.getStringId("ulu_no_network")));
            return;
        }
        try {
            JSONObject response = new JSONObject(result);
            // A reply with no code field defaults to 0, so it is treated as success.
            int responseCode = JsonUtils.getInt(response, "code", 0);
            if (responseCode == 0) {
                // A missing data field stores an empty order id, which the pay request then signs
                // and sends.
                RazerPayManager.setOrderId(manager, JsonUtils.getString(response, "data", ""));
                RazerPayManager.triggerPayRequest(manager);
            } else {
                manager.notifyPayFail(DeviceInfo.getErrorMessage(responseCode, RazerPayManager.getActivity(manager)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            manager.notifyPayFail(DeviceInfo.getErrorMessage(0, RazerPayManager.getActivity(manager)));
        }
    }
}
