/*
 * Requests the payment page URL for the order id the manager holds, then opens it in the in-app
 * web view activity. The background step rebuilds the manager's order parameters and timestamp,
 * signs them and posts them. The UI steps show and dismiss the loading dialog and route the reply
 * code. CreateOrderTask starts it once an order id is stored.
 */
package com.mitetor.razerpay;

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

public class PayRequestTask extends AsyncTask<String, Void, String> {
    public final RazerPayManager manager;

    public PayRequestTask(RazerPayManager manager) {
        this.manager = manager;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            // A new object on each run keeps fields from an earlier request out of this one.
            RazerPayManager.setOrderParams(manager, new JSONObject());
            RazerPayManager.setTimestamp(manager, System.currentTimeMillis());
            RazerPayManager.getOrderParams(manager).put("timestamp", RazerPayManager.getTimestamp(manager));
            RazerPayManager.getOrderParams(manager).put("orderId", RazerPayManager.getOrderId(manager));
            // The signature covers the timestamp and orderId already put and is computed before
            // the signature field exists, so these puts must keep this order.
            RazerPayManager.getOrderParams(manager).put("signature", SignUtils.sign(RazerPayManager.getOrderParams(manager), RazerPayManager.getTimestamp(manager)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return HttpUtils.post(RazerPayManager.getOrderParams(manager).toString(), HttpUtils.razerPayUrl, false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        RazerPayManager.getDialog(manager).show();
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        RazerPayManager.getDialog(manager).dismiss();
        JSONObject payResultJson;

        try {
            // An empty or non-JSON body throws here, and the pay fails with the message for code 0.
            payResultJson = new JSONObject(s);
            if (payResultJson.getInt("code") == 0) {
                RazerPayManager.setPayUrl(manager, JsonUtils.getString(payResultJson, "data", ""));
                Intent intent = new Intent(RazerPayManager.getActivity(manager), ThirdPayWebviewActivity.class);

                intent.putExtra("url", RazerPayManager.getPayUrl(manager));
                Log.e("request url is==", RazerPayManager.getPayUrl(manager));

                RazerPayManager.getActivity(manager).startActivity(intent);

            } else if (payResultJson.getInt("code") == 40307) {
                // Code 40307 only shows a toast, and the pay listener is not told of any failure
                // in this case.
                Toast.makeText(RazerPayManager.getActivity(manager), "This payment method is not available in this area", Toast.LENGTH_SHORT).show();

            } else {
                // Any other code becomes a pay failure with that code's message. A missing code
                // makes getInt throw, so the catch reports code 0 instead.
                manager.notifyPayFail(DeviceInfo.getErrorMessage(payResultJson.getInt("code"), RazerPayManager.getActivity(manager)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            manager.notifyPayFail(DeviceInfo.getErrorMessage(0, RazerPayManager.getActivity(manager)));
        }
    }

}
