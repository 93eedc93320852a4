package com.mitetor.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.mitetor.ULUManager;
import com.mitetor.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The Facebook login's result: the token goes on to the profile request; a cancel or an error
 * fails the login, and is tracked as sdk_login_fail unless only third-party login is used.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final ThirdPartyLogin login;

    public FacebookLoginCallback(ThirdPartyLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(LoginResult result) {
        login.onFacebookToken(result.getAccessToken());
    }

    @Override
    public void onCancel() {
        fail(login, "cancel", null);
    }

    @Override
    public void onError(FacebookException error) {
        fail(login, "exception", error.getMessage());
    }

    static void fail(ThirdPartyLogin login, String reason, String message) {
        ThirdPartyLogin.notifyLoginFail(login, DeviceInfo.getErrorMessage(0, ThirdPartyLogin.activityOf(login)));
        if (!DeviceInfo.isThirdPartyOnly()) {
            Map<String, Object> params = new HashMap<>();
            params.put("third_party", "facebook");
            params.put("reason", reason);
            if (message != null) {
                params.put("exception_message", message);
            }
            ULUManager.getInstance().uluTrackEvent(null, "sdk_login_fail", params);
        }
    }
}
