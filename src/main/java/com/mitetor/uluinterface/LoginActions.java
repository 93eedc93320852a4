/*
 * Actions a login screen offers: finishing, forgot-password, and whether a login is in progress.
 */
package com.mitetor.uluinterface;

public interface LoginActions {

        void onFinish();

        void forgotPassword();

        boolean isLoginInProgress();
    }
