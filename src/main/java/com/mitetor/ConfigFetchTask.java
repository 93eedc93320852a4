/*
 * Fetches the pay configuration for a BasePayManager by posting arg[0] to HttpUtils.payConfigUrl
 * off the main thread. It then closes the loading dialog and either stores the returned order id
 * and calls onPayConfigLoaded, or shows an error.
 */
package com.mitetor;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.Logger;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetchTask extends AsyncTask<String, Void, String> {
    public final BasePayManager controller;

    public ConfigFetchTask(BasePayManager controller) {
        this.controller = controller;
    }

    @Override
    public String doInBackground(String... arg) {
        return HttpUtils.post(arg[0], HttpUtils.payConfigUrl, false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // A failed show is only logged, so the request still runs.
            controller.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().log(ConfigFetchTask.class.getSimpleName(), "dialogShowError");
        }

    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Closed before the reply is examined, so each outcome below starts with the dialog
            // dismissed.
            controller.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().log(ConfigFetchTask.class.getSimpleName(), "dialogShowError");
        }

        if (TextUtils.isEmpty(result)) {
            // An empty reply shows the no-network string once, with no retry.
            controller.showError(controller.context.getResources().getString(ResUtils.getStringId("ulu_no_network")));
            return;
        }
        try {
            JSONObject countJson = new JSONObject(result);
            // Unlike the order check, a missing code defaults to 0 and counts as success; orderId
            // then takes the data string, with "" passed as the default when data is absent.
            int statusCode = JsonUtils.getInt(countJson, "code", 0);
            if (statusCode == 0) {
                controller.orderId = JsonUtils.getString(countJson, "data", "");
                controller.onPayConfigLoaded();

            } else {
                controller.showError(DeviceInfo.getErrorMessage(statusCode, controller.context));
            }

        } catch (JSONException e) {
            // A reply that will not parse shows the message for code 0.
            e.printStackTrace();
            controller.showError(DeviceInfo.getErrorMessage(0, controller.context));
        }
    }
}
