/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/** a(activity, permissions) logs in with read permissions. */
public class LoginManager {
    private static LoginManager instance;
    LoginBehavior loginBehavior;
    CallbackManager callbackManager;
    FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void a(Activity activity, Collection<String> permissions) {
    }
}
