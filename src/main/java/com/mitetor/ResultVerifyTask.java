/*
 * Posts a verification request on a background thread while the loading dialog is shown. On the
 * main thread it stores the reply's code on GashPayManager, then calls onVerifySuccess for 0 or
 * shows the message for that code. The first execute argument is the body posted to
 * HttpUtils.verifyUrl.
 */
package com.mitetor;

import android.os.AsyncTask;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultVerifyTask extends AsyncTask<String, Void, String> {

    public final GashPayManager gashPayManager;

    public ResultVerifyTask(GashPayManager gashPayManager) {
        this.gashPayManager = gashPayManager;
    }

    @Override
    public String doInBackground(String... params) {
        // Only params[0] is sent, and executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return HttpUtils.post(params[0], HttpUtils.verifyUrl, false);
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
        JSONObject json;
        try {
            json = new JSONObject(result);
            // A reply without code stores -1, so it takes the error path, not the success one; for
            // example, {} shows the message for -1.
            GashPayManager.setResultCode(gashPayManager, JsonUtils.getInt(json, "code", -1));
            if (GashPayManager.getResultCode(gashPayManager) == 0) {
                gashPayManager.onVerifySuccess();
            } else {
                gashPayManager.showError(DeviceInfo.getErrorMessage(GashPayManager.getResultCode(gashPayManager), gashPayManager.activity));
            }
        } catch (JSONException e) {
            // A reply that will not parse, an empty one included, shows the message for code 0.
            e.printStackTrace();
            gashPayManager.showError(DeviceInfo.getErrorMessage(0, gashPayManager.activity));
        }
    }
}
