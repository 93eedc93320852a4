package com.mitetor.samsungpay;

import android.app.Activity;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.CheckOrderStatus;
import com.mitetor.uluinterface.OrderListener;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.uluinterface.ULUcheckOrderListenter;
import com.mitetor.view.LoadingDialog;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.List;

public class SamsungPayManager {
    public static SamsungPayManager instance;

    public static SamsungPayManager getInstance() {
        if (instance == null) {
            instance = new SamsungPayManager();
        }
        return instance;
    }

    public void init(Activity activity, LoadingDialog loadingDialog) {
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
    }

    public void checkOrder(ULUcheckOrderListenter listener) {
    }

    public void release() {
    }

    public void queryOwnedProducts() {
    }

    public static String getTag(SamsungPayManager manager) {
        return null;
    }

    public static String getDebugTag(SamsungPayManager manager) {
        return null;
    }

    public static String getConsumeTag(SamsungPayManager manager) {
        return null;
    }

    public static String getExceptionTag(SamsungPayManager manager) {
        return null;
    }

    public static String getFailTag(SamsungPayManager manager) {
        return null;
    }

    public static String getErrorTag(SamsungPayManager manager) {
        return null;
    }

    public static String getPaymentTag(SamsungPayManager manager) {
        return null;
    }

    public static String getPurchaseTag(SamsungPayManager manager) {
        return null;
    }

    public static CheckOrderStatus getCheckStatus(SamsungPayManager manager) {
        return null;
    }

    public static void setCheckStatus(SamsungPayManager manager, CheckOrderStatus status) {
    }

    public static CheckOrderStatus getPurchaseCheckStatus(SamsungPayManager manager) {
        return null;
    }

    public static void setPurchaseCheckStatus(SamsungPayManager manager, CheckOrderStatus status) {
    }

    public static CheckOrderStatus getCheckOrderStatus(SamsungPayManager manager) {
        return null;
    }

    public static void setCheckOrderStatus(SamsungPayManager manager, CheckOrderStatus status) {
    }

    public static CheckOrderStatus getConsumeStatus(SamsungPayManager manager) {
        return null;
    }

    public static void setConsumeStatus(SamsungPayManager manager, CheckOrderStatus status) {
    }

    public static void setOrderStatus(SamsungPayManager manager, CheckOrderStatus status) {
    }

    public static ULUcheckOrderListenter getCallback(SamsungPayManager manager) {
        return null;
    }

    public static ULUcheckOrderListenter getOrderCallback(SamsungPayManager manager) {
        return null;
    }

    public static ULUcheckOrderListenter getConsumeCallback(SamsungPayManager manager) {
        return null;
    }

    public static OrderListener getPaymentHelper(SamsungPayManager manager) {
        return null;
    }

    public static OrderListener getOwnedHelper(SamsungPayManager manager) {
        return null;
    }

    public static OrderListener getErrorHelper(SamsungPayManager manager) {
        return null;
    }

    public static OrderListener getOwnedListener(SamsungPayManager manager) {
        return null;
    }

    public static OwnedProductVo getOwnedProduct(SamsungPayManager manager) {
        return null;
    }

    public static void setOwnedProduct(SamsungPayManager manager, OwnedProductVo product) {
    }

    public static void setOwnedProductId(SamsungPayManager manager, OwnedProductVo product) {
    }

    public static void setOwned(SamsungPayManager manager, boolean value) {
    }

    public static void setPurchased(SamsungPayManager manager, boolean value) {
    }

    public static void setPendingConsume(SamsungPayManager manager, boolean value) {
    }

    public static void notifyPayFailure(SamsungPayManager manager, String msg) {
    }

    public static void notifyAlreadyPaid(SamsungPayManager manager) {
    }
}
