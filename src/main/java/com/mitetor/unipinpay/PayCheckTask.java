/*
 * Posts a request body to the order endpoint on a background thread while the host's loading
 * dialog is shown. If the response has code 0, it stores the response's data string on the host
 * and tells the host the order was created. An empty response shows the no-network string, and any
 * other code or unparsable JSON shows an error through the host.
 */
package com.mitetor.unipinpay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCheckTask extends AsyncTask<String, Void, String> {

        public final UnipinPay host;

        public PayCheckTask(UnipinPay host) {
            super();
            this.host = host;
        }

        @Override
        public String doInBackground(String... params) {
            // params[0] is the JSON body, so execute must be given at least one argument.
            return HttpUtils.post(params[0], HttpUtils.ORDER_URL, false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            UnipinPay.loadingDialogOf(host).show();
        }

        @Override
        public void onPostExecute(String webResult) {
            super.onPostExecute(webResult);
            UnipinPay.loadingDialogOf(host).dismiss();
            // TextUtils.isEmpty treats a null response and a zero-length response alike.
            if (TextUtils.isEmpty(webResult)) {
                host.showError(UnipinPay.activityOf(host).getResources().getString(ResUtils.getStringId("ulu_no_network")));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(webResult);
                int code = JsonUtils.getInt(jsonObject,"code", 0);
                if (code == 0) {
                    UnipinPay.setOrderData(host, JsonUtils.getString(jsonObject, "data", ""));
                    UnipinPay.onOrderCreated(host);
                } else {
                    host.showError(DeviceInfo.getErrorMessage(code, UnipinPay.activityOf(host)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable JSON is reported with the message for code 0.
                host.showError(DeviceInfo.getErrorMessage(0, UnipinPay.activityOf(host)));
            }
        }
    }
