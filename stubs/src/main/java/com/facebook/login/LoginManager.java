/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

/**
 * logInWithReadPermissions(activity, permissions) opens the login screen for request code 64206.
 * The screen hands back the token a test's signInAs call set; a result that is not OK is a cancel,
 * an OK one with nobody signed in an error.
 */
public class LoginManager {
    static final int REQUEST_CODE = 64206;
    private static LoginManager instance;
    private static AccessToken signedIn;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static void signInAs(AccessToken token) {
        signedIn = token;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (signedIn == null) {
                callback.onError(new FacebookException("nobody signed in"));
            } else {
                AccessToken.setCurrentAccessToken(signedIn);
                callback.onSuccess(new LoginResult(signedIn));
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }
}
