/*
 * Runs in three steps on one login. onPreExecute shows the login's loading dialog, doInBackground
 * posts the body, and onPostExecute closes the dialog and sorts the reply. An empty reply fails
 * with the no-network text, a nonzero code fails with that code's text, and a code of 0 stores the
 * user in DeviceInfo before reporting success.
 */
package com.mitetor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitetor.Bean.ULUUser;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the login body (params[0]) to the backend's login and reports the user, or the text for
 * the failure, on the main thread. The dialog given to the login shows meanwhile.
 */
public class LoginTask extends AsyncTask<String, Void, String> {
    public final ThirdPartyLogin login;

    public LoginTask(ThirdPartyLogin login) {
        this.login = login;
    }

    @Override
    public void onPreExecute() {
        Dialog dialog = ThirdPartyLogin.loadingDialogOf(login);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public String doInBackground(String... params) {
        // HttpUtils.post returns "" on any failure and never null, so the empty check in
        // onPostExecute also covers a failed connection.
        return HttpUtils.post(params[0], HttpUtils.loginUrl, false);
    }

    @Override
    public void onPostExecute(String result) {
        // The dialog is dismissed before any outcome, so the spinner, which the player cannot
        // cancel, never stays up after a reply.
        Dialog dialog = ThirdPartyLogin.loadingDialogOf(login);
        if (dialog != null) {
            dialog.dismiss();
        }
        Activity activity = ThirdPartyLogin.activityOf(login);
        if (TextUtils.isEmpty(result)) {
            ThirdPartyLogin.notifyLoginFail(login, activity.getString(ResUtils.getStringId("ulu_no_network")));
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A reply without a code reads as -4, so it fails with the text for -4; the value
            // setErrorCode returns is the one tested.
            int code = ThirdPartyLogin.setErrorCode(login, JsonUtils.getInt(json, "code", -4));
            if (code != 0) {
                ThirdPartyLogin.notifyLoginFail(login, DeviceInfo.getErrorMessage(code, activity));
                return;
            }
            // A success without data, uid or token throws JSONException and ends in the catch
            // below as a code-0 failure.
            JSONObject data = json.getJSONObject("data");
            ULUUser user = new ULUUser();
            user.setUid(data.getString("uid"));
            user.setToken(data.getString("token"));
            // These are stored before the success report, so later requests such as gift-code
            // redemption send this uid.
            DeviceInfo.setUid(user.getUid());
            DeviceInfo.setToken(user.getToken());
            DeviceInfo.setUserName(JsonUtils.getString(data, "userName", ""));
            login.reportLoginSuccess(user);
        } catch (JSONException e) {
            // An unreadable reply shows the message for code 0.
            ThirdPartyLogin.notifyLoginFail(login, DeviceInfo.getErrorMessage(ThirdPartyLogin.setErrorCode(login, 0), activity));
        }
    }
}
