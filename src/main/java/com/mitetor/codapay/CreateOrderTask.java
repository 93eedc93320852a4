/*
 * Posts the signed order body to the create-order endpoint on a background thread while the
 * manager's loading dialog shows. On the main thread it then either stores the returned order id
 * on the manager and starts payment submission, or reports failure through the manager.
 */
package com.mitetor.codapay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends AsyncTask<String, Void, String> {
    public final CodaPayManager owner;

    public CreateOrderTask(CodaPayManager owner) {
        this.owner = owner;
    }

    @Override
    public String doInBackground(String... params) {
        // params[0] is the JSON body built by CodaPayManager.createOrder.
        return HttpUtils.post(params[0], HttpUtils.CREATE_ORDER_URL ,false);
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
        } else {
            try {
                JSONObject retObj = new JSONObject(s);
                // A missing code defaults to 0 here and counts as success, unlike the product
                // query, where it defaults to 1.
                int code = JsonUtils.getInt(retObj, "code", 0);
                if (code == 0) {
                    // data holds the order id that SubmitPaymentTask sends.
                    owner.orderId = JsonUtils.getString(retObj, "data", "");
                    owner.submitPayment();
                } else {
                    owner.notifyPayFail(DeviceInfo.getErrorMessage(code, owner.activity));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.notifyPayFail(DeviceInfo.getErrorMessage(0, owner.activity));
            }

        }
    }
}
