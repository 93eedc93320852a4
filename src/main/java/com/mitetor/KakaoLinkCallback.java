/*
 * Maps the outcome of sending a Kakao link to the share listener. Success calls onShareSuccess,
 * and failure passes the error result's message to onShareFailed.
 */
package com.mitetor;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.mitetor.uluinterface.ULUShareListener;

public class KakaoLinkCallback extends ResponseCallback<KakaoLinkResponse> {

    public final MiteTor sdk;
    public final ULUShareListener listener;

    public KakaoLinkCallback(MiteTor sdk, ULUShareListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onSuccess(KakaoLinkResponse result) {
        this.listener.onShareSuccess();
    }

    @Override
    public void onFailure(ErrorResult errorResult) {
        this.listener.onShareFailed(errorResult.getErrorMessage());

    }
}
