/*
 * Submits the server order id for payment and opens the returned transaction in
 * ThirdPayWebviewActivity. The request is built, signed and posted in the background and kept on
 * the manager. The main-thread result handler then opens the sandbox or live payment page, shows a
 * regional notice, or fails the pay.
 */
package com.mitetor.codapay;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mitetor.ui.ThirdPayWebviewActivity;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;
import com.mitetor.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPaymentTask extends AsyncTask<String, Void, String> {
    public final CodaPayManager owner;

    public SubmitPaymentTask(CodaPayManager owner) {
        this.owner = owner;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            // Rebuilt on each run with a fresh timestamp, which the signature depends on.
            owner.requestParams = new JSONObject();
            owner.requestParams.put("gameId", DeviceInfo.getGameId());
            owner.timestamp = System.currentTimeMillis();
            owner.requestParams.put("timestamp", owner.timestamp);
            owner.requestParams.put("countryCode", owner.activity.getResources().getConfiguration().locale.getCountry());
            owner.requestParams.put("orderId", owner.orderId);
            // Signed last, so the signature is not among the fields it is computed from.
            owner.requestParams.put("signature", SignUtils.sign(owner.requestParams, owner.timestamp));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a put throws, the fields already added are still posted.
        return HttpUtils.post(owner.requestParams.toString(), HttpUtils.SUBMIT_PAYMENT_URL ,false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        owner.loadingDialog.show();
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        owner.loadingDialog.dismiss();
        if (TextUtils.isEmpty(s)) {
            owner.notifyPayFail(owner.activity.getResources().getString(ResUtils.getStringId("ulu_no_network")));
            return;
        }

        try {
            JSONObject retObj = new JSONObject(s);
            // getInt throws when code is missing, and that reply fails the pay as unreadable.
            if (retObj.getInt("code") == 0) {
                // data is the transaction id the payment page takes as its txn_id parameter.
                owner.uluOrderId = JsonUtils.getString(retObj, "data", "");
                String requestUrl = "";
                // sandboxMode comes from CodaPayManager.init; the two page addresses differ only
                // in host.
                if (owner.sandboxMode) {
                    requestUrl = "https://sandbox.codapayments.com/airtime/begin?type=3&txn_id=" + owner.uluOrderId + "&browser_type=mobile-web";
                } else {
                    requestUrl = "https://airtime.codapayments.com/airtime/begin?type=3&txn_id=" + owner.uluOrderId + "&browser_type=mobile-web";
                }

                Intent intent = new Intent(owner.activity, ThirdPayWebviewActivity.class);
                intent.putExtra("url", requestUrl);
                Log.e("request url is==", requestUrl);
                // The task ends once the activity starts; no success or failure is reported from
                // here.
                owner.activity.startActivity(intent);

            } else if (retObj.getInt("code") == 40307) {
                // This code only shows a toast and does not call notifyPayFail, so the pay
                // listener gets no callback for it.
                Toast.makeText(owner.activity, "This payment method is not available in this area", 0).show();
            } else {
                owner.notifyPayFail(DeviceInfo.getErrorMessage(retObj.getInt("code"), owner.activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.notifyPayFail(DeviceInfo.getErrorMessage(0, owner.activity));
        }

    }
}
