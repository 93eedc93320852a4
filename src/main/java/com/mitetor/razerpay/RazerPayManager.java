/*
 * Drives one payment from the product lookup to the opening of the payment page. It holds all
 * per-payment state, which the helper tasks read and write through its static accessors. pay
 * stores the order, role and listener and queries the single product. The reply comes back through
 * PayHandler and is parsed into products, whose price and currency feed the signed create-order
 * request. CreateOrderTask then stores the order id and starts PayRequestTask, which fetches and
 * opens the payment URL. init must run first, since these steps use the stored activity and
 * dialog.
 */
package com.mitetor.razerpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.Logger;
import com.mitetor.utils.SignUtils;
import com.mitetor.utils.ResUtils;
import com.mitetor.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RazerPayManager implements ULUGetProductListener {

    public ULURole role;
    public ULUOrder order;
    public BigDecimal payAmount;
    public String payCurrency;
    public ULUGetProductListener productListener;
    public ULUPayListenter payListener;
    public boolean sandboxMode;
    /**
     * Shared by the create-order and pay requests, and each of them overwrites it with the current
     * time in milliseconds before signing.
     */
    public long timestamp;
    public LoadingDialog dialog;
    /**
     * Code of the latest product query reply. A missing code is stored as 1.
     */
    public int responseCode;
    public List<ULUProduct> products;
    public JSONObject orderParams;
    public Activity activity;
    /**
     * Passed to both pay listener callbacks. pay does not reset it, so a failure before a new
     * order is created reports the earlier value or null.
     */
    public String orderId;
    public String payUrl;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * manager. That thread must have a looper, and query replies are handled on it.
     */
    @SuppressLint("HandlerLeak")
    public android.os.Handler handler = new PayHandler(this);
    public static RazerPayManager instance;

    public static LoadingDialog getDialog(RazerPayManager manager) {
        return manager.dialog;
    }

    public static Activity getActivity(RazerPayManager manager) {
        return manager.activity;
    }

    public static Handler getHandler(RazerPayManager manager) {
        return manager.handler;
    }

    public static String getOrderId(RazerPayManager manager) {
        return manager.orderId;
    }

    @SuppressLint("StaticFieldLeak")
    private void sendPayRequest() {
        // Each call makes a new task, because an AsyncTask instance can be executed only once.
        new PayRequestTask(this).execute();
    }

    public static void triggerPayRequest(RazerPayManager manager) {
        manager.sendPayRequest();
    }

    public static JSONObject getOrderParams(RazerPayManager manager) {
        return manager.orderParams;
    }

    public static long getTimestamp(RazerPayManager manager) {
        return manager.timestamp;
    }

    public static String getPayUrl(RazerPayManager manager) {
        return manager.payUrl;
    }

    public static String setPayUrl(RazerPayManager manager, String payUrl) {
        manager.payUrl = payUrl;
        return payUrl;
    }

    public void notifyPaySuccess() {
        if (payListener == null) {
            return;
        }
        // order is read directly, so this is only valid after pay has set it.
        payListener.onPaySuccess(orderId, order.getExtraData());
    }

    public void notifyPayFail(String msg) {
        // The dialog is dismissed before the listener check, so a failure does not leave it
        // showing even when no listener is set.
        dialog.dismiss();
        if (payListener == null) {
            return;
        }
        payListener.onPayFail(orderId, msg, order.getExtraData());
    }

    public static String setOrderId(RazerPayManager manager, String orderId) {
        manager.orderId = orderId;
        return orderId;
    }

    public static JSONObject setOrderParams(RazerPayManager manager, JSONObject orderParams) {
        manager.orderParams = orderParams;
        return orderParams;
    }

    public static long setTimestamp(RazerPayManager manager, long timestamp) {
        manager.timestamp = timestamp;
        return timestamp;
    }

    /**
     * Creates the shared instance lazily. The second null check inside the class lock stops two
     * racing threads from each creating one.
     */
    public static RazerPayManager getInstance() {
        if (instance == null) {
            synchronized (RazerPayManager.class) {
                if (instance == null) {
                    instance = new RazerPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Collects the game, player, role, server, product and price fields into the create-order body
     * and hands it to CreateOrderTask. role, order, payAmount and activity must already be set, as
     * they are after a successful product query.
     */
    public void buildCreateOrderParams() {
        Logger.getInstance().log(RazerPayManager.class.getSimpleName(), "initCreateOrderParam==");
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", DeviceInfo.getGameId());
            // The same timestamp goes into the body and into the signature.
            timestamp = System.currentTimeMillis();
            params.put("timestamp", timestamp);
            params.put("uid", DeviceInfo.getUid());
            params.put("roleId", role.getRoleId());
            params.put("roleName", role.getRoleName());
            params.put("gameVersion", DeviceInfo.getGameVersion(activity, false));
            params.put("serverId", role.getServerId());
            params.put("serverName", role.getServerName());
            params.put("extraData", order.getExtraData());
            params.put("uluProductId", order.getUluProductId());
            // toPlainString avoids exponent notation, so an amount of 1E+3 is sent as 1000.
            params.put("payAmount", payAmount.toPlainString());
            params.put("payCurrency", payCurrency);
            params.put("quantity", 1);
            params.put("channelId", 13);
            // The signature covers every field put above and is computed before the signature
            // itself is added, so any new field must be put before this line to be covered.
            params.put("signature", SignUtils.sign(params, timestamp));
            createOrder(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the activity and dialog that the later steps use. Sandbox mode is on only when the
     * razerpay_sandbox_mode string resource equals 1, and any other value turns it off.
     */
    public void init(Activity activity, LoadingDialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
        String val = this.activity.getString(ResUtils.getStringId("razerpay_sandbox_mode"));
        if (val.equals("1")) {
            sandboxMode = true;
        } else {
            sandboxMode = false;
        }
    }

    /**
     * The manager itself is passed as the query listener, so the reply continues in onQuerySuccess
     * or onQueryFail.
     */
    public void pay(ULUOrder order, ULURole role, ULUPayListenter listener) {
        this.order = order;
        this.role = role;
        payListener = listener;
        List<String> productIds = new ArrayList<>();
        productIds.add(this.order.getUluProductId());
        queryProducts(productIds, this);
    }

    public void queryProducts(List<String> productIds, ULUGetProductListener listener) {
        productListener = listener;
        // Message 5 makes PayHandler show the loading dialog before the query thread starts.
        handler.sendEmptyMessage(5);
        // The post runs on a new thread, and its reply comes back through handler as message 12.
        Runnable queryTask = new ProductQueryTask(this, productIds);
        (new Thread(queryTask)).start();
    }

    @Override
    public void onQuerySuccess(List<ULUProduct> products) {
        // Only the first product's currency and amount are used to build the order.
        if (products.size() > 0) {
            payCurrency = products.get(0).getPayCurrency();
            payAmount = products.get(0).getPayAmount();
            buildCreateOrderParams();
            return;
        }
        // An empty product list fails the payment with a fixed message.
        notifyPayFail("商品信息错误");
    }

    @Override
    public void onQueryFail(String msg) {
        notifyPayFail(msg);
    }

    /**
     * Turns the raw query reply into ULUProduct objects and reports the outcome to
     * productListener. An empty body reports the no-network string, a non-zero code reports that
     * code's message, and any exception reports the message for code 0.
     */
    private void parseProducts(Message msg) {
        String result = (String) msg.obj;
        try {
            if (TextUtils.isEmpty(result)) {
                productListener.onQueryFail(activity.getResources().getString(ResUtils.getStringId("ulu_no_network")));
                return;
            }
            JSONObject response = new JSONObject(result);
            products = new ArrayList<>();
            // A missing code defaults to 1, so a reply without one is treated as a failure.
            responseCode = JsonUtils.getInt(response, "code", 1);
            Log.d("code == ", String.valueOf(responseCode));
            if (responseCode == 0) {
                JSONArray jsonProducts = response.getJSONArray("data");
                Log.d("pay status", "1");
                for (int i = 0; i < jsonProducts.length(); i++) {
                    JSONObject jsonProduct = jsonProducts.getJSONObject(i);
                    ULUProduct product = new ULUProduct();
                    product.setUluProductId(JsonUtils.getString(jsonProduct, "productCode", ""));
                    product.setUluProductName(JsonUtils.getString(jsonProduct, "productName", ""));
                    // An empty or non-numeric price throws, and the catch fails the query. A price of
                    // "9.99" becomes 9.99.
                    product.setPayAmount(BigDecimal.valueOf(Double.parseDouble(JsonUtils.getString(jsonProduct, "price", ""))));
                    // The display price is the mark prefix followed by the amount, so a mark of $
                    // with a price of 9.99 gives $9.99.
                    product.setDisplayPrice(JsonUtils.getString(jsonProduct, "mark", "") + product.getPayAmount());
                    product.setPayCurrency(JsonUtils.getString(jsonProduct, "currency", ""));
                    // Each pass overwrites these fields, so after the loop they hold the last
                    // product's values.
                    payAmount = product.getPayAmount();
                    payCurrency = product.getPayCurrency();
                    products.add(product);
                }
                productListener.onQuerySuccess(products);
            } else {
                productListener.onQueryFail(DeviceInfo.getErrorMessage(responseCode, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
            productListener.onQueryFail(DeviceInfo.getErrorMessage(0, activity));
        }
    }

    public static void forwardQueryResponse(RazerPayManager manager, Message message) {
        manager.parseProducts(message);
    }

    @SuppressLint("StaticFieldLeak")
    public void createOrder(String params) {

        // Each call creates and runs a new CreateOrderTask, with the JSON body as its only
        // argument.
        Logger.getInstance().log(RazerPayManager.class.getSimpleName(), "creatULUOrderId==");
        new CreateOrderTask(this).execute(params);
    }

}
