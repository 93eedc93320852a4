/*
 * Login results with the user or the failure text, plus logout completion.
 */
package com.mitetor.uluinterface;

import com.mitetor.Bean.ULUUser;

public interface ULUListener {

    void onLoginSuccess(ULUUser user);

    void onLoginFail(String msg);

    void onLogoutSuccess();
}
