package com.mitetor.ui;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.mitetor.Bean.ULUUser;
import com.mitetor.utils.DeviceInfo;

import org.json.JSONObject;

/**
 * The Facebook profile ("me") of the token's user: kept on the login, then the server login as
 * type 3, or, when only third-party login is used, the user straight to the game. No profile
 * fails the login.
 */
public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final ThirdPartyLogin login;

    public FacebookProfileCallback(ThirdPartyLogin login) {
        this.login = login;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            FacebookLoginCallback.fail(login, "unknown", null);
            return;
        }
        ThirdPartyLogin.setAccountName(login, object);
        if (DeviceInfo.isThirdPartyOnly()) {
            ULUUser user = new ULUUser();
            user.setUid(ThirdPartyLogin.userIdOf(login));
            user.setToken(ThirdPartyLogin.accessTokenOf(login));
            ThirdPartyLogin.notifyLoginSuccess(login, user);
        } else {
            login.login(ThirdPartyLogin.loginListenerOf(login), 3, null, null, ThirdPartyLogin.loginViewOf(login));
        }
    }
}
