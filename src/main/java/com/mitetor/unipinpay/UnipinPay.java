package com.mitetor.unipinpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.view.LoadingDialog;

import java.util.List;

import org.json.JSONObject;

public class UnipinPay {
    public static UnipinPay instance;
    public Activity activity;
    public LoadingDialog loadingDialog;
    public Handler handler;
    public String orderId;
    public JSONObject requestJson;
    public long timestamp;
    public String payUrl;

    public static UnipinPay getInstance() {
        if (instance == null) {
            instance = new UnipinPay();
        }
        return instance;
    }

    public void init(Activity activity, LoadingDialog loadingDialog) {
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
    }

    public void showError(String msg) {
    }

    public void onPaySuccess() {
    }

    public static void handleResult(UnipinPay host, Message msg) {
    }

    public static void onOrderCreated(UnipinPay host) {
    }

    public static LoadingDialog loadingDialogOf(UnipinPay host) {
        return host.loadingDialog;
    }

    public static Activity activityOf(UnipinPay host) {
        return host.activity;
    }

    public static void setOrderData(UnipinPay host, String orderId) {
        host.orderId = orderId;
    }

    public static String orderIdOf(UnipinPay host) {
        return host.orderId;
    }

    public static void setRequestJson(UnipinPay host, JSONObject json) {
        host.requestJson = json;
    }

    public static JSONObject requestJsonOf(UnipinPay host) {
        return host.requestJson;
    }

    public static void setTimestamp(UnipinPay host, long timestamp) {
        host.timestamp = timestamp;
    }

    public static long timestampOf(UnipinPay host) {
        return host.timestamp;
    }

    public static void setPayUrl(UnipinPay host, String payUrl) {
        host.payUrl = payUrl;
    }

    public static String payUrlOf(UnipinPay host) {
        return host.payUrl;
    }
}
