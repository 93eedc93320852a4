/*
 * Posts a body to the pay-result endpoint while the host's loading dialog is shown. Code 0 calls
 * the host's onPaySuccess, and an empty response shows the no-network string. Any other code or
 * unparsable JSON shows a fixed "request Pay Result fail" message.
 */
package com.mitetor.unipinpay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultTask extends AsyncTask<String, Void, String> {

        public final UnipinPay host;

        public PayResultTask(UnipinPay host) {
            super();
            this.host = host;
        }

        @Override
        public String doInBackground(String... params) {
            // params[0] is the request body, so the caller must pass one.
            return HttpUtils.post(params[0], HttpUtils.PAY_RESULT_URL, false);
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
            if (TextUtils.isEmpty(webResult)) {
                host.showError(UnipinPay.activityOf(host).getResources().getString(ResUtils.getStringId("ulu_no_network")));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(webResult);
                int code = JsonUtils.getInt(jsonObject,"code", 0);
                if (code == 0) {
                    host.onPaySuccess();
                } else {
                    host.showError("request Pay Result fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                host.showError("request Pay Result fail");
            }
        }
    }
