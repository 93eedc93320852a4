package com.mitetor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.InitListener;
import com.mitetor.uluinterface.OrderListener;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.uluinterface.ULUcheckOrderListenter;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.Logger;
import com.mitetor.utils.ResUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay flow the store channels share; each subclass supplies the store's steps (the abstract
 * hooks).
 * pay: the product is asked of the backend and the store adds its details (queryProducts), the
 * order is created at the backend (ConfigFetchTask sets orderId), launchPay buys it,
 * afterPurchase has it checked (verifyParams posted to payUrl by CheckOrderTask, retried while no
 * reply comes), consumeCurrentPurchase ends it, and orderCallback tells the game.
 * checkOrder: checkOrders looks for an outstanding order and reports to orderCallback, then the
 * fallback listener, which checks that order the same way and ends the check.
 * A pay that comes before the store is ready waits until initListener hears it is.
 */
public abstract class BasePayManager {
    public Activity activity;
    public Context context;
    public LoadingDialog loadingDialog;
    public Handler handler;
    public String tag = getClass().getSimpleName();
    public int retryCount;
    public String payType;
    public String payUrl;
    public JSONObject verifyParams;
    public CheckOrderStatus checkStatus = CheckOrderStatus.CHECK_END;
    public ULUcheckOrderListenter checkOrderListener;
    public OrderListener orderCallback;
    public InitListener initListener;
    public String orderId;
    public String currency;
    public BigDecimal amount;
    public List<ULUProduct> products = new ArrayList<>();
    public List<String> productIds = new ArrayList<>();
    public ULUGetProductListener productListener;
    public ULUOrder order;
    public ULURole role;
    public ULUPayListenter payListener;
    public boolean payReady;
    public boolean payPending;

    /**
     * The order listener of a check: an outstanding order is checked, and a checked one ends the
     * check with true.
     */
    public OrderListener fallbackOrderListener = new OrderListener() {
        @Override
        public void onSuccess() {
            if (checkStatus == CheckOrderStatus.HAS_ORDER) {
                checkStatus = CheckOrderStatus.CHECK_END;
                checkOrderListener.onCheckOrderSuccess(true);
            }
        }

        @Override
        public void onPending() {
            afterPurchase();
        }

        @Override
        public void onFail(String msg) {
            Logger.getInstance().log(tag, "check failed: " + msg);
        }
    };

    /**
     * The order listener of a pay: the game hears the success or the reason of the failure.
     */
    public OrderListener payOrderListener = new OrderListener() {
        @Override
        public void onSuccess() {
            notifyPaySuccess();
        }

        @Override
        public void onPending() {
            afterPurchase();
        }

        @Override
        public void onFail(String msg) {
            notifyPayFail(msg);
        }
    };

    /**
     * The pay's own product query: the product's price and currency go into the order.
     */
    public ULUGetProductListener payProductListener = new ULUGetProductListener() {
        @Override
        public void onQuerySuccess(List<ULUProduct> list) {
            if (list.isEmpty()) {
                notifyPayFail(DeviceInfo.getErrorMessage(0, context));
                return;
            }
            currency = list.get(0).getPayCurrency();
            amount = list.get(0).getPayAmount();
            createOrder();
        }

        @Override
        public void onQueryFail(String error) {
            notifyPayFail(error);
        }
    };

    /**
     * Must run on the main thread, which the handler is bound to.
     */
    public void init(Activity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.context = activity;
        this.loadingDialog = loadingDialog;
        handler = new PayHandler(this);
        initListener = new InitCallback(this);
        initPayConfig();
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
        this.order = order;
        this.role = role;
        this.payListener = payListener;
        orderId = null;
        orderCallback = payOrderListener;
        if (payReady) {
            startPay();
        } else {
            payPending = true;
        }
    }

    public void startPay() {
        List<String> ids = new ArrayList<>();
        ids.add(order.getUluProductId());
        queryProducts(ids, payProductListener);
    }

    public void afterPayInit() {
        payReady = true;
    }

    public void continuePay() {
        if (payPending) {
            payPending = false;
            startPay();
        }
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
        productListener = listener;
        handler.sendEmptyMessage(5);
        new Thread(new ProductQueryRunnable(this, ids)).start();
    }

    /**
     * The backend's product reply: the products and their store ids go on to the store.
     */
    public void handleProductResult(Message msg) {
        List<ULUProduct> list = parseProducts((String) msg.obj, context, productListener);
        if (list == null) {
            return;
        }
        products = list;
        productIds = new ArrayList<>();
        for (ULUProduct product : products) {
            productIds.add(product.getStoreProductId());
        }
        queryProducts();
    }

    /**
     * A product reply of the backend, for every channel: the products of code 0, or null once the
     * listener has heard why there are none: the server's message for another code, the no-network
     * text for an empty reply, the text for code 0 for an unreadable one.
     */
    public static List<ULUProduct> parseProducts(String result, Context context, ULUGetProductListener listener) {
        if (TextUtils.isEmpty(result)) {
            listener.onQueryFail(context.getString(ResUtils.getStringId("ulu_no_network")));
            return null;
        }
        List<ULUProduct> products = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            // A missing code counts as a failure.
            int code = JsonUtils.getInt(json, "code", 1);
            if (code != 0) {
                listener.onQueryFail(JsonUtils.getString(json, "msg", DeviceInfo.getErrorMessage(code, context)));
                return null;
            }
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ULUProduct product = new ULUProduct();
                String price = JsonUtils.getString(item, "price", "");
                product.setUluProductId(JsonUtils.getString(item, "productCode", ""));
                product.setUluProductName(JsonUtils.getString(item, "productName", ""));
                product.setPayAmount(new BigDecimal(price));
                product.setDisplayPrice(JsonUtils.getString(item, "mark", "") + price);
                product.setPayCurrency(JsonUtils.getString(item, "currency", ""));
                product.setStoreProductId(JsonUtils.getString(item, "storeProductId", ""));
                products.add(product);
            }
        } catch (JSONException | NumberFormatException e) {
            listener.onQueryFail(DeviceInfo.getErrorMessage(0, context));
            return null;
        }
        return products;
    }

    /**
     * Creates the order at the backend; payType is the channel.
     */
    public void createOrder() {
        new ConfigFetchTask(this).execute(orderBody(activity, order, role, amount, currency, payType));
    }

    /**
     * The signed body that creates an order of one product at the backend, for every channel.
     */
    public static String orderBody(Activity activity, ULUOrder order, ULURole role, BigDecimal amount, String currency, Object channelId) {
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", DeviceInfo.getGameId());
            params.put("uid", DeviceInfo.getUid());
            params.put("roleId", role.getRoleId());
            params.put("roleName", role.getRoleName());
            params.put("gameVersion", DeviceInfo.getGameVersion(activity, false));
            params.put("serverId", role.getServerId());
            params.put("serverName", role.getServerName());
            params.put("extraData", order.getExtraData());
            params.put("uluProductId", order.getUluProductId());
            params.put("payAmount", amount.toPlainString());
            params.put("payCurrency", currency);
            params.put("quantity", 1);
            params.put("channelId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SignUtils.signed(params);
    }

    /**
     * ConfigFetchTask has stored the new order's id.
     */
    public void onPayConfigLoaded() {
        launchPay();
    }

    public void checkOrder(ULUcheckOrderListenter listener) {
        checkOrderListener = listener;
        checkStatus = CheckOrderStatus.START_CHECK;
        orderCallback = fallbackOrderListener;
        checkOrders();
    }

    public void checkOrder(String params) {
        new CheckOrderTask(this).execute(params);
    }

    public void onCheckOrderSuccess() {
        loadingDialog.dismiss();
        consumeCurrentPurchase();
    }

    /**
     * Shows the text; during a pay the game hears it as the failure.
     */
    public void showError(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (orderCallback != fallbackOrderListener) {
            notifyPayFail(msg);
        }
    }

    public void notifyPaySuccess() {
        loadingDialog.dismiss();
        payListener.onPaySuccess(orderId, order.getExtraData());
    }

    public void notifyPayFail(String msg) {
        loadingDialog.dismiss();
        if (payListener == null) {
            return;
        }
        payListener.onPayFail(orderId, msg, order.getExtraData());
    }

    public void onPayCancel() {
        notifyPayFail(context.getString(ResUtils.getStringId("ulu_pay_cancel")));
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Adds the store's details to products, then tells productListener.
     */
    public abstract void queryProducts();

    /**
     * Looks for an outstanding order and tells orderCallback; with none, a check ends false.
     */
    public abstract void checkOrders();

    /**
     * Buys the product of the order orderId names.
     */
    public abstract void launchPay();

    /**
     * Has the bought order checked: verifyParams, then message -2.
     */
    public abstract void afterPurchase();

    /**
     * Sets payType and payUrl.
     */
    public abstract void initPayConfig();

    /**
     * Ends the checked order at the store, then tells orderCallback.
     */
    public abstract void consumeCurrentPurchase();
}
