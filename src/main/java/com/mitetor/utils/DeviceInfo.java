package com.mitetor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.mitetor.ad.ULUAdsSDKManage;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the sdk knows about the game, the device and the player. The game id comes from the
 * settings at init; the order info and the saved account outlive the app, in its preferences.
 */
public class DeviceInfo {
    public static int orientation;
    public static String gameId = "";
    public static String appKey = "";
    public static String uid = "";
    public static String token = "";
    public static String userName = "";
    public static int loginType = -1;
    public static boolean thirdPartyOnly;
    public static String accessId;
    public static String accessToken;

    public static SharedPreferences preferences() {
        return AppUtils.application.getSharedPreferences("ulu_sdk", Context.MODE_PRIVATE);
    }

    public static void setOrientation(int orientation) {
        DeviceInfo.orientation = orientation;
    }

    public static boolean isPortrait() {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The text shown for a failed reply's code; 0: a failure without a code.
     */
    public static String getErrorMessage(int code, Context context) {
        int id = context.getResources().getIdentifier("ulu_request_failed", "string", context.getPackageName());
        return context.getString(id, code);
    }

    /**
     * The order being paid, as JSON with its uluOrderId (and googleOrderId for Google), kept until
     * a check of it succeeds; "" when there is none.
     */
    public static void setOrderInfo(String orderInfo) {
        preferences().edit().putString("orderInfo", orderInfo).apply();
    }

    public static String getOrderInfo() {
        return preferences().getString("orderInfo", "");
    }

    public static String getSavedOrderId() {
        return savedOrder("googleOrderId");
    }

    /**
     * The game's order of the saved order info, "" when there is none.
     */
    public static String getSavedUluOrderId() {
        return savedOrder("uluOrderId");
    }

    private static String savedOrder(String key) {
        try {
            return new JSONObject(getOrderInfo()).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getGameId() {
        return gameId;
    }

    public static void setGameId(String gameId) {
        DeviceInfo.gameId = gameId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        DeviceInfo.appKey = appKey;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        DeviceInfo.uid = uid;
    }

    public static void setToken(String token) {
        DeviceInfo.token = token;
    }

    public static void setUserName(String userName) {
        DeviceInfo.userName = userName;
    }

    /**
     * The player's id as the stores are given it: one-way (SHA-256, hex), so the store never sees
     * the game's uid.
     */
    public static String getAccountId(String uid) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(uid.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The game's version name. No caller sets the flag; it changes nothing.
     */
    public static String getGameVersion(Context context, boolean flag) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setLoginType(int loginType) {
        DeviceInfo.loginType = loginType;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void saveAccount(String account) {
        preferences().edit().putString("account", account).apply();
    }

    /**
     * The saved account, "mail&password"; "" when none was saved.
     */
    public static String getAccount() {
        return preferences().getString("account", "");
    }

    /**
     * The password as the backend keeps it: upper-case hex MD5.
     */
    public static String encodePassword(String password) {
        return ULUAdsSDKManage.toMD5(password);
    }

    public static boolean isThirdPartyOnly() {
        return thirdPartyOnly;
    }

    public static void setThirdPartyOnly(boolean thirdPartyOnly) {
        DeviceInfo.thirdPartyOnly = thirdPartyOnly;
    }

    public static void setAccessId(String accessId) {
        DeviceInfo.accessId = accessId;
    }

    public static void setAccessToken(String accessToken) {
        DeviceInfo.accessToken = accessToken;
    }
}
