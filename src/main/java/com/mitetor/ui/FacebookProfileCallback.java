package com.mitetor.ui;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final ThirdPartyLogin login;

    public FacebookProfileCallback(ThirdPartyLogin login) {
        this.login = login;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
    }
}
