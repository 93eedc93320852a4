/*
 * Handles the result of uploading a share image through Kakao's storage API. On success it passes
 * the share text and the uploaded image's original URL to shareToKakao; on failure it logs the
 * error and reports a fixed message to the share listener.
 */
package com.mitetor;

import android.util.Log;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;
import com.mitetor.uluinterface.ULUShareListener;

public class KakaoImageUploadCallback extends ResponseCallback<ImageUploadResponse> {

    public final MiteTor sdk;
    public final ULUShareListener listener;
    public final String shareText;

    public KakaoImageUploadCallback(MiteTor sdk, ULUShareListener listener, String shareText) {
        this.sdk = sdk;
        this.listener = listener;
        this.shareText = shareText;
    }

    @Override
    public void onSuccess(ImageUploadResponse result) {
        // When the package com.kakao.talk is not installed, the listener is told of success here,
        // before shareToKakao is called with the same listener.
        if (!MiteTor.isAppInstalled(sdk, "com.kakao.talk")) {
            this.listener.onShareSuccess();
        }
        Log.e("shareurl==", result.getOriginal().getUrl());
        sdk.shareToKakao(this.shareText, result.getOriginal().getUrl(), this.listener);

    }

    @Override
    public void onFailure(ErrorResult errorResult) {
        Log.e("errorResult==", errorResult.getErrorMessage());
        this.listener.onShareFailed("Image upload failed");
    }
}
