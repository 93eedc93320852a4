/*
 * Builds and signs a token request for the current order on a background thread, posts it to
 * HttpUtils.gashTokenUrl, and on the main thread opens the gpclientsdk SdkActivity with the
 * returned token and the order id. The JSON body, its timestamp and the token are kept on
 * GashPayManager through its static setters and read back through the getters. This task needs
 * orderId, which ConfigRequestTask sets before it calls requestGashToken.
 */
package com.mitetor;

import android.content.Intent;
import android.os.AsyncTask;

import com.gashpoint.gpclientsdk.SdkActivity;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GashTokenTask extends AsyncTask<String, Void, String> {

    public final GashPayManager gashPayManager;

    public GashTokenTask(GashPayManager gashPayManager) {
        this.gashPayManager = gashPayManager;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            GashPayManager.setRequestJson(gashPayManager, new JSONObject());
            GashPayManager.getRequestJson(gashPayManager).put("gameId", DeviceInfo.getGameId());
            // The timestamp is stored once and read back both for the body and for SignUtils.sign,
            // so the posted value and the signed value are the same.
            GashPayManager.setTimestamp(gashPayManager, System.currentTimeMillis());
            GashPayManager.getRequestJson(gashPayManager).put("timestamp", GashPayManager.getTimestamp(gashPayManager));
            GashPayManager.getRequestJson(gashPayManager).put("orderId", gashPayManager.orderId);
            GashPayManager.getRequestJson(gashPayManager).put("ip", SignUtils.getIp(gashPayManager.activity));
            // signature is put last, so the object SignUtils.sign receives already holds gameId,
            // timestamp, orderId and ip.
            GashPayManager.getRequestJson(gashPayManager).put("signature", SignUtils.sign(GashPayManager.getRequestJson(gashPayManager), GashPayManager.getTimestamp(gashPayManager)));
        } catch (JSONException e) {
            // If a put throws, the request is still posted with the fields that were added before
            // the failure.
            e.printStackTrace();
        }
        return HttpUtils.post(GashPayManager.getRequestJson(gashPayManager).toString(), HttpUtils.gashTokenUrl, false);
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
            // getInt and getString throw when code or data is missing. Such a reply, or an empty
            // one, shows the message for code 0.
            int code = json.getInt("code");
            if (code == 0) {
                String data = json.getString("data");
                // The token is stored on the manager and then read back from it for the TOKEN
                // extra.
                GashPayManager.setToken(gashPayManager, data);
                Intent intent = new Intent(gashPayManager.activity, SdkActivity.class);
                intent.putExtra("TOKEN", GashPayManager.getToken(gashPayManager));
                intent.putExtra("COID", gashPayManager.orderId);
                // Request code 1 is the code that ULUManager.ULUOnActivityResult routes to its
                // GashPayManager's onActivityResult.
                gashPayManager.activity.startActivityForResult(intent, 1);
            } else {
                // A nonzero code shows a fixed text, not the per-code message that
                // ConfigRequestTask and ResultVerifyTask look up through
                // DeviceInfo.getErrorMessage.
                gashPayManager.showError("获取GASH token 失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            gashPayManager.showError(DeviceInfo.getErrorMessage(0, gashPayManager.activity));
        }
    }
}
