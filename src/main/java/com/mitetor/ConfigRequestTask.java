/*
 * Sends a config request on a background thread while the loading dialog is shown, then reads the
 * reply's code on the main thread. On 0 it stores data as GashPayManager's order id and moves on
 * to requestGashToken; otherwise it shows the message for that code. The first execute argument is
 * the request body posted to HttpUtils.configUrl.
 */
package com.mitetor;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequestTask extends AsyncTask<String, Void, String> {

    public final GashPayManager gashPayManager;

    public ConfigRequestTask(GashPayManager gashPayManager) {
        this.gashPayManager = gashPayManager;
    }

    @Override
    public String doInBackground(String... params) {
        // Only params[0] is used, and executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return HttpUtils.post(params[0], HttpUtils.configUrl, false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        gashPayManager.loadingDialog.show();
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        gashPayManager.loadingDialog.dismiss();
        // A null or empty reply is treated as no network and ends here, so orderId is left as it
        // was.
        if (TextUtils.isEmpty(result)) {
            gashPayManager.showError(gashPayManager.activity.getResources().getString(ResUtils.getStringId("ulu_no_network")));
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(result);

            // With the default of 0, a reply that has no code still takes the success path, and
            // data then defaults to an empty order id.
            int code = JsonUtils.getInt(json, "code", 0);
            if (code == 0) {
                String data = JsonUtils.getString(json, "data", "");
                gashPayManager.orderId = data;
                // orderId must be set before this call, because GashTokenTask puts it into the
                // signed token request and into the intent it starts.
                gashPayManager.requestGashToken();
            } else {
                gashPayManager.showError(DeviceInfo.getErrorMessage(code, gashPayManager.activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            gashPayManager.showError(DeviceInfo.getErrorMessage(0, gashPayManager.activity));
        }
    }
}
