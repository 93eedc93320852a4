/*
 * Asks the server for a payment URL for the order id that OrderIdTask stored, then opens
 * ThirdPayWebviewActivity on it. The signed body is built on the background thread and kept in the
 * manager's requestJson and timestamp fields, and the reply is handled on the UI thread.
 */
package com.mitetor.gamesberrypay;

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

public class PaymentRequestTask extends AsyncTask<String, Void, String> {
    public final GamesberryPayManager manager;
    public PaymentRequestTask(GamesberryPayManager pm){
        manager = pm;
    }
    @Override
    public String doInBackground(String... strings) {

        try {
            // The body is a new object on every run, so it never carries fields from an earlier
            // request.
            GamesberryPayManager.setRequestJson(manager, new JSONObject());
            GamesberryPayManager.setTimestamp(manager, System.currentTimeMillis());
            GamesberryPayManager.getRequestJson(manager).put("timestamp", GamesberryPayManager.getTimestamp(manager));
            GamesberryPayManager.getRequestJson(manager).put("orderId", GamesberryPayManager.getOrderId(manager));
            // The signature covers the timestamp and orderId put above, signed with the same
            // timestamp value the body carries.
            GamesberryPayManager.getRequestJson(manager).put("signature", SignUtils.sign(GamesberryPayManager.getRequestJson(manager), GamesberryPayManager.getTimestamp(manager)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException above is only printed, so the post still goes out with whatever fields
        // were put before it.
        return HttpUtils.post(GamesberryPayManager.getRequestJson(manager).toString(), HttpUtils.THIRD_PAY_URL, false);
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

        try {
            // An empty result makes the JSONObject constructor throw JSONException, which fails
            // the pay below like any other parse error.
            JSONObject json = new JSONObject(result);
            // getInt throws when code is missing or not numeric, which leads to the catch and a
            // generic failure.
            if (json.getInt("code") == 0) {
                GamesberryPayManager.setPaymentUrl(manager, JsonUtils.getString(json, "data", ""));
                Intent intent = new Intent(GamesberryPayManager.getActivity(manager), ThirdPayWebviewActivity.class);
                // The URL reaches the web view as the "url" extra; the pay listener is not called
                // on this branch.
                intent.putExtra("url", GamesberryPayManager.getPaymentUrl(manager));
                Log.e("request url is==", GamesberryPayManager.getPaymentUrl(manager));
                GamesberryPayManager.getActivity(manager).startActivity(intent);
            } else if (json.getInt("code") == 40307) {
                // This branch only shows a toast; neither pay listener callback runs, and the
                // loading dialog is already closed.
                Toast.makeText(GamesberryPayManager.getActivity(manager), "This payment method is not available in this area", Toast.LENGTH_SHORT).show();
            } else {
                manager.notifyPayFail(DeviceInfo.getErrorMessage(json.getInt("code"), GamesberryPayManager.getActivity(manager)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            manager.notifyPayFail(DeviceInfo.getErrorMessage(0, GamesberryPayManager.getActivity(manager)));
        }

    }
}
