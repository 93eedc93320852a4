/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.kakao.auth.KakaoSDK;
import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageInfo;
import com.kakao.network.storage.ImageUploadResponse;

import java.io.File;

/**
 * Both calls need KakaoSDK.init. uploadImage reaches no server: a file uploads only once a test
 * has set imageServer, and its url is that address plus the file's name. sendDefault hands the
 * message to KakaoTalk when it is installed, and fails when it is not.
 */
public class KakaoLinkService {
    private static final KakaoLinkService instance = new KakaoLinkService();
    /** The address uploaded images get; null: uploads fail. */
    public static String imageServer;

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void uploadImage(Context context, boolean secureResource, File imageFile, ResponseCallback<ImageUploadResponse> callback) {
        KakaoSDK.getAdapter();
        if (!imageFile.isFile()) {
            callback.onFailure(new ErrorResult("no such file: " + imageFile));
        } else if (imageServer == null) {
            callback.onFailure(new ErrorResult("no image server"));
        } else {
            callback.onSuccess(new ImageUploadResponse(new ImageInfo(imageServer + imageFile.getName())));
        }
    }

    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        KakaoSDK.getAdapter();
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onFailure(new ErrorResult("KakaoTalk is not installed"));
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.kakao.talk").setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, template.content.title + "\n" + template.content.imageUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onSuccess(new KakaoLinkResponse());
    }
}
