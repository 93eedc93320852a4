package com.mitetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.view.LoadingDialog;

import java.util.List;

import org.json.JSONObject;

public class GashPayManager {
    public static GashPayManager instance;
    public Activity activity;
    public LoadingDialog loadingDialog;
    public Handler handler;
    public String orderId;
    public JSONObject requestJson;
    public long timestamp;
    public String token;
    public int resultCode;

    public static GashPayManager getInstance() {
        if (instance == null) {
            instance = new GashPayManager();
        }
        return instance;
    }

    public void init(Activity activity, LoadingDialog loadingDialog) {
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void processMessage(Message msg) {
    }

    public void requestGashToken() {
    }

    public void onVerifySuccess() {
    }

    public void showError(String msg) {
    }

    public static void setRequestJson(GashPayManager manager, JSONObject json) {
        manager.requestJson = json;
    }

    public static JSONObject getRequestJson(GashPayManager manager) {
        return manager.requestJson;
    }

    public static void setTimestamp(GashPayManager manager, long timestamp) {
        manager.timestamp = timestamp;
    }

    public static long getTimestamp(GashPayManager manager) {
        return manager.timestamp;
    }

    public static void setToken(GashPayManager manager, String token) {
        manager.token = token;
    }

    public static String getToken(GashPayManager manager) {
        return manager.token;
    }

    public static void setResultCode(GashPayManager manager, int resultCode) {
        manager.resultCode = resultCode;
    }

    public static int getResultCode(GashPayManager manager) {
        return manager.resultCode;
    }
}
