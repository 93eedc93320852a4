package com.mitetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.kakao.auth.KakaoSDK;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.ad.ResourceHelper;
import com.mitetor.ui.ForgetPasswordDialog;
import com.mitetor.ui.GiftPackPresenter;
import com.mitetor.ui.ShareDialog;
import com.mitetor.ui.ThirdPartyLogin;
import com.mitetor.uluinterface.ULUListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.uluinterface.ULUShareListener;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.Logger;
import com.mitetor.utils.ResUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sdk's state and the steps ULUManager builds on. init reads the settings (the string
 * resources ulu_channel_id, ulu_game_id and ulu_server_url), asks the backend for the game's
 * config and keeps what the reply gives. On channel 14 the player picks the pay channel from the
 * backend's list.
 */
public class MiteTor {
    public Activity activity;
    public int channelId;
    public LoadingDialog progressDialog;
    public Handler handler;
    public ULUOrder uluOrder;
    public ULURole uluRole;
    public ULUPayListenter payListener;
    /**
     * From the init reply: 0 leaves Google sign-in off.
     */
    public int googleLoginFlag;
    public ThirdPartyLogin userCenterLogin;
    public ThirdPartyLogin loginManager;
    public ForgetPasswordDialog mForgetPassword;
    public Dialog giftPackDialog;
    public GiftPackPresenter giftPackPresenter;
    public Toast alertDialog;
    /** Hands the Facebook share dialog's result on to its callback. */
    public CallbackManager shareCallbackManager = CallbackManager.Factory.create();

    /**
     * Sets activity, channelId and progressDialog before it returns; the config arrives later.
     * payKey is the game's app key.
     */
    public void init(Activity activity, String payKey, ULUListener listener) {
        this.activity = activity;
        channelId = Integer.parseInt(ResUtils.getString(activity, "ulu_channel_id"));
        DeviceInfo.setGameId(ResUtils.getString(activity, "ulu_game_id"));
        DeviceInfo.setAppKey(payKey);
        if (HttpUtils.server == null) {
            HttpUtils.setServer(ResUtils.getString(activity, "ulu_server_url"));
        }
        progressDialog = new LoadingDialog(activity);
        // One login serves both orientations; Google sign-in is set up when the config allows it.
        loginManager = userCenterLogin = new ThirdPartyLogin(progressDialog, activity);
        mForgetPassword = new ForgetPasswordDialog(activity);
        handler = new ResultMessageHandler(this);
        getInitParam(DeviceInfo.getGameId(), payKey, true);
        handler.postDelayed(new DelayedInitRunnable(this), 3000L);
    }

    /**
     * Sends the init request; its reply reaches parseInitResponse. With showDialog the progress
     * dialog shows until then.
     */
    public void getInitParam(String gameId, String appKey, boolean showDialog) {
        JSONObject body = new JSONObject();
        try {
            body.put("gameId", gameId);
            body.put("appKey", appKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (showDialog) {
            handler.sendEmptyMessage(5);
        }
        // Every pay type but 14 posts to the init address.
        new Thread(new ChannelRequestRunnable(this, 0, SignUtils.signed(body))).start();
    }

    /**
     * Asks the backend for the game's pay channels; parseInitResponse shows them.
     */
    public void choosePayWay() {
        JSONObject body = new JSONObject();
        try {
            body.put("gameId", DeviceInfo.getGameId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(5);
        new Thread(new ChannelRequestRunnable(this, 14, SignUtils.signed(body))).start();
    }

    /**
     * Reads the reply of the init request, or of the channel list request, whose data is a list.
     * A failed or unreadable reply is only logged.
     */
    public void parseInitResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = JsonUtils.getInt(json, "code", -1);
            if (code != 0) {
                Logger.getInstance().log("MiteTor", "code " + code + ": " + JsonUtils.getString(json, "msg", ""));
                return;
            }
            Object data = json.get("data");
            if (data instanceof JSONArray) {
                showPayWays((JSONArray) data);
                return;
            }
            JSONObject config = (JSONObject) data;
            googleLoginFlag = config.optInt("googleLoginFlag");
            loginManager.initGoogleSignIn();
            DeviceInfo.setThirdPartyOnly(config.optBoolean("thirdPartyOnly"));
        } catch (JSONException | ClassCastException e) {
            Logger.getInstance().log("MiteTor", "unreadable reply: " + result);
        }
    }

    /**
     * The channel the player picks pays the order of the last pay.
     */
    public void showPayWays(JSONArray channels) throws JSONException {
        String[] names = new String[channels.length()];
        final int[] ids = new int[channels.length()];
        for (int i = 0; i < channels.length(); i++) {
            names[i] = channels.getJSONObject(i).getString("channelName");
            ids[i] = channels.getJSONObject(i).getInt("channelId");
        }
        new AlertDialog.Builder(activity)
                .setTitle(ResUtils.getStringId("ulu_choose_pay_way"))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ULUManager.getInstance().startpay(ids[which]);
                    }
                })
                .show();
    }

    public static Handler getHandler(MiteTor sdk) {
        return sdk.handler;
    }

    public void ULUOnDestory(Activity activity) {
    }

    public void shareInit(Application application) {
        KakaoSDK.init(new KakaoConfigAdapter(this, application));
    }

    /**
     * Shows the share dialog: the player picks where the image and the text go.
     */
    public void share(String text, Uri imageUri, ULUShareListener listener) {
        new ShareDialog(activity, new ShareDialogItemListener(this, imageUri, listener, text)).show();
    }

    /**
     * Shows the gift pack dialog, where the player redeems a gift code.
     */
    public void showGiftPack() {
        giftPackPresenter = new GiftPackPresenter(activity);
        giftPackDialog = new Dialog(activity);
        giftPackDialog.setTitle(ResUtils.getStringId("ulu_giftcode_title"));
        giftPackDialog.setContentView(ResourceHelper.getLayoutId("ulu_gift_pack"));
        EditText input = giftPackDialog.findViewById(ResourceHelper.getViewId("ulu_gift_code"));
        giftPackDialog.findViewById(ResourceHelper.getViewId("ulu_gift_redeem")).setOnClickListener(new GiftCodeClickListener(this, input, activity));
        giftPackDialog.findViewById(ResourceHelper.getViewId("ulu_gift_close")).setOnClickListener(new DismissDialogListener(this));
        giftPackDialog.show();
    }

    /**
     * Asks Play for the review info; ReviewCompleteListener launches the review flow with it.
     */
    public void inAppReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this, reviewManager));
    }

    public void facebookShareResult(int requestCode, int resultCode, Intent data) {
        shareCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public ForgetPasswordDialog getmForgetPassword() {
        return mForgetPassword;
    }

    /**
     * The server login after Google sign-in (type 4), with the id and token the sign-in left on
     * the login, for the listener that asked.
     */
    public void thirdLogin() {
        loginManager.login(loginManager.loginListener, 4, null, null, loginManager.loginView);
    }

    /**
     * Logs an sdk event through the app events logger, as the order check logs its own; each
     * param as text. With no context the sdk's activity logs it.
     */
    public void uluTrackEvent(Context context, String event, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            bundle.putString(param.getKey(), String.valueOf(param.getValue()));
        }
        AppEventsLogger.newLogger(context == null ? activity : context).logEvent(event, bundle);
    }

    /**
     * The result comes back through ULUOnActivityResult and facebookShareResult.
     */
    public void shareToFacebook(Uri uri, ULUShareListener listener) {
        com.facebook.share.widget.ShareDialog dialog = new com.facebook.share.widget.ShareDialog(activity);
        dialog.registerCallback(shareCallbackManager, new FacebookShareCallback(this, listener));
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(uri).build();
        dialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
    }

    public void shareToIns(String text, Uri uri) {
        try {
            activity.startActivity(shareIntent("com.instagram.android", text, uri));
        } catch (ActivityNotFoundException e) {
            Logger.getInstance().log("MiteTor", "Instagram is not installed");
        }
    }

    /**
     * KakaoTalk shares images by address: the file the uri names is uploaded first; a content uri
     * is copied to a cache file for it.
     */
    public void uploadImgToKakao(String text, Uri uri, ULUShareListener listener) {
        File file = new File(uri.getPath());
        if ("content".equals(uri.getScheme())) {
            file = new File(activity.getCacheDir(), file.getName());
            try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                listener.onShareFailed("Image upload failed");
                return;
            }
        }
        KakaoLinkService.getInstance().uploadImage(activity, false, file, new KakaoImageUploadCallback(this, listener, text));
    }

    public void shareToTwitter(String text, Uri uri, ULUShareListener listener) {
        try {
            activity.startActivity(shareIntent("com.twitter.android", text, uri));
        } catch (ActivityNotFoundException e) {
            listener.onShareFailed("Twitter is not installed");
        }
    }

    /**
     * The image and the text, handed to the app with this package.
     */
    public static Intent shareIntent(String packageName, String text, Uri uri) {
        return new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public void shareToKakao(String text, String imageUrl, ULUShareListener listener) {
        LinkObject link = LinkObject.newBuilder().setWebUrl(imageUrl).build();
        FeedTemplate template = FeedTemplate.newBuilder(ContentObject.newBuilder(text, imageUrl, link).build()).build();
        KakaoLinkService.getInstance().sendDefault(activity, template, new KakaoLinkCallback(this, listener));
    }

    public static boolean isAppInstalled(MiteTor sdk, String packageName) {
        try {
            sdk.activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setAlertDialog(MiteTor sdk, Toast alert) {
        sdk.alertDialog = alert;
    }

    public static Toast getGiftPackPresenter(MiteTor sdk) {
        return sdk.alertDialog;
    }
}
