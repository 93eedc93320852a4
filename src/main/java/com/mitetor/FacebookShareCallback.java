/*
 * Relays the outcome of a Facebook share to a ULUShareListener. Success, cancel and error each map
 * to the matching listener call, and an error's text is passed on.
 */
package com.mitetor;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.mitetor.uluinterface.ULUShareListener;

public class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

    public final MiteTor sdk;
    public final ULUShareListener listener;

    public FacebookShareCallback(MiteTor sdk, ULUShareListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        listener.onShareSuccess();
    }

    @Override
    public void onCancel() {
        this.listener.onShareCancel();
    }

    @Override
    public void onError(FacebookException error) {
        // onShareFailed receives the exception's toString, which holds the exception's class name
        // as well as its message.
        error.printStackTrace();
        this.listener.onShareFailed(error.toString());
    }
}
