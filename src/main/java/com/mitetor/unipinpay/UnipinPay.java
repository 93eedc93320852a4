/*
 * Runs one web payment as a chain of steps. pay stores the order, role and listener, then queries
 * that single product on a background thread. The reply reaches handleResult through the handler,
 * and a success lands in onQuerySuccess, which starts order creation with the product's amount and
 * currency. After the order exists, onOrderCreated opens the pay page, and onPayPageClosed asks
 * for the result only when the closed address equals payUrl. init must run first, since the dialog
 * and activity are used without checks.
 */
package com.mitetor.unipinpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitetor.BasePayManager;
import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;
import com.mitetor.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Unipin channel (12): product query, order (PayCheckTask), pay page (PayOrderTask); once the
 * page is closed, the pay result (PayResultTask). One payment at a time, kept in fields.
 */
public class UnipinPay implements ULUGetProductListener {
    /**
     * The shared instance that onPayPageClosed reads; while getInstance has never run it is null
     * and closed pages are ignored.
     */
    public static UnipinPay instance;
    public Activity activity;
    public LoadingDialog loadingDialog;
    /**
     * Queries and the product reply go through this handler: message 5 is posted as a query
     * starts, and the reply arrives as message 11.
     */
    public Handler handler = new PayMessageHandler(this);
    public String orderId;
    /**
     * The signed request the pay page was opened with, sent again as the pay-result body.
     */
    public JSONObject requestJson;
    public long timestamp;
    public String payUrl;
    public ULUOrder order;
    public ULURole role;
    public ULUPayListenter payListener;
    public ULUGetProductListener productListener;

    public static UnipinPay getInstance() {
        if (instance == null) {
            instance = new UnipinPay();
        }
        return instance;
    }

    public void init(Activity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    /**
     * This instance is the query listener, so the product found goes on to order creation.
     */
    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
        this.order = order;
        this.role = role;
        this.payListener = payListener;
        List<String> ids = new ArrayList<>();
        ids.add(order.getUluProductId());
        // This instance is passed as the listener, so the result comes back to onQuerySuccess or
        // onQueryFail here and not to the game.
        queryProducts(ids, this);
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
        // Only the latest listener is kept, and whichever reply arrives next is given to it.
        productListener = listener;
        handler.sendEmptyMessage(5);
        new Thread(new ProductListRunnable(this, ids)).start();
    }

    /**
     * Like the other web channels, only a pay in progress is told.
     */
    public void showError(String msg) {
        loadingDialog.dismiss();
        // When queryProducts was used without pay, there is no pay listener, so only the dialog is
        // dismissed.
        if (payListener == null) {
            return;
        }
        payListener.onPayFail(orderId, msg, order.getExtraData());
    }

    public void onPaySuccess() {
        loadingDialog.dismiss();
        payListener.onPaySuccess(orderId, order.getExtraData());
    }

    /**
     * The product reply (message 11). An empty reply or a bad price fails the query.
     */
    public static void handleResult(UnipinPay host, Message msg) {
        String result = (String) msg.obj;
        try {
            // A null or empty result is reported as no network, before any parsing.
            if (TextUtils.isEmpty(result)) {
                host.productListener.onQueryFail(host.activity.getResources().getString(ResUtils.getStringId("ulu_no_network")));
                return;
            }
            JSONObject reply = new JSONObject(result);
            // A reply without a code reads as 1, so it fails the query like any other non-zero
            // code.
            int code = JsonUtils.getInt(reply, "code", 1);
            if (code != 0) {
                host.productListener.onQueryFail(DeviceInfo.getErrorMessage(code, host.activity));
                return;
            }
            // A missing data array throws and ends in the catch below, as a failed query.
            JSONArray data = reply.getJSONArray("data");
            List<ULUProduct> products = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ULUProduct product = new ULUProduct();
                product.setUluProductId(JsonUtils.getString(item, "productCode", ""));
                product.setUluProductName(JsonUtils.getString(item, "productName", ""));
                // A missing price parses "" and throws, failing the whole query. For "4.99",
                // BigDecimal.valueOf gives 4.99. For "5" the double prints as 5.0, so with mark
                // "$" the display price is "$5.0".
                product.setPayAmount(BigDecimal.valueOf(Double.parseDouble(JsonUtils.getString(item, "price", ""))));
                product.setDisplayPrice(JsonUtils.getString(item, "mark", "") + product.getPayAmount());
                product.setPayCurrency(JsonUtils.getString(item, "currency", ""));
                products.add(product);
            }
            host.productListener.onQuerySuccess(products);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure is reported with code 0, the message used for failures that have
            // no code.
            host.productListener.onQueryFail(DeviceInfo.getErrorMessage(0, host.activity));
        }
    }

    public static void onOrderCreated(UnipinPay host) {
        new PayOrderTask(host).execute();
    }

    /**
     * The pay page was closed: when it was this channel's page, ask for the pay result with the
     * signed request the page was asked with.
     */
    public static void onPayPageClosed(String url) {
        if (instance != null && instance.payUrl != null && instance.payUrl.equals(url)) {
            // The body repeats the stored request, so setRequestJson must have run before the page
            // closes.
            new PayResultTask(instance).execute(instance.requestJson.toString());
        }
    }

    /**
     * Only the first product is used; pay asks for one id.
     */
    @Override
    public void onQuerySuccess(List<ULUProduct> products) {
        // An empty list still counts as a success from the query, so it is turned into a pay
        // failure here.
        if (products.isEmpty()) {
            showError("商品信息错误");
            return;
        }
        // The amount and currency come from the first product only, and 12 is this channel's
        // number in the order body.
        new PayCheckTask(this).execute(BasePayManager.orderBody(activity, order, role,
                products.get(0).getPayAmount(), products.get(0).getPayCurrency(), 12));
    }

    @Override
    public void onQueryFail(String msg) {
        showError(msg);
    }

    /**
     * These static getters and setters read and write the per-payment fields of the given host,
     * which need not be the shared instance.
     */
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
