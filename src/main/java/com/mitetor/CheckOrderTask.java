/*
 * Checks an order with the server for a BasePayManager and applies the reply on the main thread,
 * reading and writing the manager's dialog, retry count and check status directly. An empty reply
 * is retried through the manager's handler. A reply with code 0 clears the stored order info and
 * hands off to onCheckOrderSuccess. Any other code shows a mapped error.
 */
package com.mitetor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.Logger;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts order-check params (arg[0]) to the manager's payUrl and handles the reply on the main thread.
 */
public class CheckOrderTask extends AsyncTask<String, Void, String> {
    public final BasePayManager controller;

    public CheckOrderTask(BasePayManager controller) {
        this.controller = controller;
    }

    @Override
    public String doInBackground(String... arg) {
        return HttpUtils.post(arg[0], controller.payUrl, false);

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown again on every attempt, retries included; this class dismisses it only when the
        // retries run out.
        controller.loadingDialog.show();

    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (TextUtils.isEmpty(result)) {
            // retry a few times before reporting the network error
            if (controller.retryCount < 4) {
                controller.retryCount++;
                Logger.getInstance().log(controller.tag, "count==" + controller.retryCount);
                // Message -2 makes the handler rerun checkOrder with verifyParams after 5000 ms;
                // retryCount climbs 1 to 4, so the fifth empty reply finds 4, resets it and shows
                // the error, giving at most five attempts.
                controller.handler.sendEmptyMessageDelayed(-2, 5000L);
            } else {
                controller.retryCount = 0;
                controller.loadingDialog.dismiss();
                controller.showError(controller.context.getResources().getString(ResUtils.getStringId("ulu_no_network")));
            }
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            // A reply without a code reads as -4, so it takes the failure branch.
            int statusCode = JsonUtils.getInt(object, "code", -4);
            if (statusCode == 0) {
                DeviceInfo.setOrderInfo("");
                Log.e("getall2==", DeviceInfo.getOrderInfo());
                if (controller.retryCount > 0) {
                    controller.retryCount = 0;
                }
                controller.onCheckOrderSuccess();
                Bundle params = new Bundle();
                params.putString("fb_mobile_add_payment_info", "SUCCESS");
                AppEventsLogger logger = AppEventsLogger.newLogger(controller.context);
                logger.logEvent("fb_mobile_complete_registration", params);
            } else {
                // Only a check started with an order pending moves to CHECK_END and notifies the
                // listener; the error is shown either way.
                if (controller.checkStatus == CheckOrderStatus.HAS_ORDER) {
                    controller.checkStatus = CheckOrderStatus.CHECK_END;
                    controller.checkOrderListener.onCheckOrderFail(DeviceInfo.getErrorMessage(statusCode, controller.context));
                }
                controller.showError(DeviceInfo.getErrorMessage(statusCode, controller.context));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparsable reply shows the message for code 0.
            controller.showError(DeviceInfo.getErrorMessage(0, controller.context));
        }
    }
}
