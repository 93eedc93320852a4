/*
 * Asks the server for a payment URL for the host's current order and opens it in
 * ThirdPayWebviewActivity. In the background it builds a request with gameId, the current time,
 * orderId and a signature, stores the JSON and the timestamp on the host, and posts it to the pay
 * endpoint. Back on the main thread, code 0 saves the returned data as the pay URL and launches
 * the web view. Code 40307 shows a region-unavailable toast, and other codes or JSON errors show
 * an error through the host.
 */
package com.mitetor.unipinpay;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.mitetor.ui.ThirdPayWebviewActivity;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderTask extends AsyncTask<String, Void, String> {

        public final UnipinPay host;

        public PayOrderTask(UnipinPay host) {
            super();
            this.host = host;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The request object is created fresh on each run, so fields from an earlier
                // attempt are not carried over.
                UnipinPay.setRequestJson(host, new JSONObject());
                UnipinPay.requestJsonOf(host).put("gameId", DeviceInfo.getGameId());

                UnipinPay.setTimestamp(host, System.currentTimeMillis());
                UnipinPay.requestJsonOf(host).put("timestamp", UnipinPay.timestampOf(host));
                UnipinPay.requestJsonOf(host).put("orderId", UnipinPay.orderIdOf(host));
                // Signed after the other three fields are in place, using the same timestamp that
                // went into the body.
                UnipinPay.requestJsonOf(host).put("signature", SignUtils.sign(UnipinPay.requestJsonOf(host), UnipinPay.timestampOf(host)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return HttpUtils.post(UnipinPay.requestJsonOf(host).toString(), HttpUtils.PAY_URL, false);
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
            try {
                // An empty response string cannot be parsed and ends in the JSONException branch
                // with the message for code 0.
                JSONObject jsonObject = new JSONObject(webResult);
                if (jsonObject.getInt("code") == 0) {
                    UnipinPay.setPayUrl(host, JsonUtils.getString(jsonObject, "data", ""));
                    Intent intent = new Intent(UnipinPay.activityOf(host), ThirdPayWebviewActivity.class);
                    intent.putExtra("url", UnipinPay.payUrlOf(host));
                    Log.e("request url is==", UnipinPay.payUrlOf(host));
                    UnipinPay.activityOf(host).startActivity(intent);
                } else if (jsonObject.getInt("code") == 40307) {
                    Toast.makeText(UnipinPay.activityOf(host), "This payment method is not available in this area", Toast.LENGTH_SHORT).show();
                } else {
                    host.showError(DeviceInfo.getErrorMessage(jsonObject.getInt("code"), UnipinPay.activityOf(host)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                host.showError(DeviceInfo.getErrorMessage(0, UnipinPay.activityOf(host)));
            }
        }
    }
