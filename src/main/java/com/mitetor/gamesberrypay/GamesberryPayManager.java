/*
 * Drives a web checkout for one game order. pay stores the order, role and listener and queries
 * the product's price. A good reply leads to a signed create-order request, then a signed
 * payment-URL request, and the returned URL opens in ThirdPayWebviewActivity. The price query runs
 * on a plain thread and hands its reply to PayHandler, while the later requests are AsyncTasks,
 * and all of them share this singleton's fields, the task classes through the static accessors.
 * Error replies end in notifyPayFail, which also closes the loading dialog, except code 40307,
 * which only shows a toast. init must run before pay.
 */
package com.mitetor.gamesberrypay;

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
import com.mitetor.utils.ResUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesberryPayManager implements ULUGetProductListener {

    public JSONObject requestJson;
    public String paymentUrl;
    public LoadingDialog loadingDialog;
    public boolean sandboxMode;
    public Activity activity;
    public List<ULUProduct> products;
    public ULURole role;
    public ULUOrder order;
    /**
     * Set only by OrderIdTask from the create-order reply, and kept on this singleton between pay
     * calls until the next reply replaces it.
     */
    public String orderId;
    public String currency;
    /**
     * parseProductResponse sets it for each product in turn, onQuerySuccess then sets it to the
     * first product's price, and createOrderParams sends it as payAmount.
     */
    public BigDecimal amount;
    public ULUPayListenter payListener;
    public ULUGetProductListener productListener;

    public static GamesberryPayManager instance = null;

    public static GamesberryPayManager getInstance() {
        if (instance == null) {
            synchronized(GamesberryPayManager.class) {
                if (instance == null) {
                    // Building the instance also builds the PayHandler field, which binds to the
                    // calling thread's Looper, so the first getInstance call must come from a
                    // thread that has one.
                    instance = new GamesberryPayManager();
                }
            }
        }

        return instance;
    }

    public void init(Activity activity, LoadingDialog ldd){
        loadingDialog = ldd;
        this.activity = activity;
        // Sandbox mode is on only when the string resource reads exactly "1"; any other text turns
        // it off.
        if (this.activity.getString(ResUtils.getStringId("razerpay_sandbox_mode")).equals("1")) {
            this.sandboxMode = true;
        } else {
            this.sandboxMode = false;
        }
    }

    public void pay(ULUOrder mOrder, ULURole roleJsonStr, ULUPayListenter listener){
        order = mOrder;
        role = roleJsonStr;
        this.payListener = listener;
        List proIds = new ArrayList();
        // Only the order's ULU product id is queried, and onQuerySuccess later prices the order
        // from the first product returned.
        proIds.add(mOrder.getUluProductId());
        queryProducts(proIds, this);
    }

    public void queryProducts(final List<String> proIds, ULUGetProductListener listener) {
        this.productListener = listener;
        // Message 5 asks PayHandler to show the loading dialog on the handler's thread;
        // ProductQueryTask's reply later arrives as message 12, which closes it.
        handler.sendEmptyMessage(5);
        ProductQueryTask productTask = new ProductQueryTask(this,proIds);
        new Thread(productTask).start();
    }

    public int code;
    /**
     * 处理商品相应结果
     */
    private void parseProductResponse(Message response) {
        String res = (String) response.obj;

        try {
            // The list is replaced before any branch, so a failed query leaves it empty instead of
            // holding the previous query's products.
            products = new ArrayList<>();
            if (TextUtils.isEmpty(res)) {
                productListener.onQueryFail(activity.getResources().getString(ResUtils.getStringId("ulu_no_network")));
            } else {
                JSONObject jsonObject = new JSONObject(res);
                // A reply without code counts as failure, because the default here is 1, not 0.
                code = JsonUtils.getInt(jsonObject, "code", 1);
                Log.d("code == ",String.valueOf(code));
                if (code == 0) {
                    JSONArray  jsonArray = jsonObject.getJSONArray("data");
                    Log.d("pay status", "1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        ULUProduct product = new ULUProduct();
                        product.setUluProductId(JsonUtils.getString(jo, "productCode", ""));
                        product.setUluProductName(JsonUtils.getString(jo, "productName", ""));
                        // An empty or non-numeric price throws NumberFormatException, which fails
                        // the query in the catch below. A price of "4.9" becomes BigDecimal 4.9.
                        product.setPayAmount(BigDecimal.valueOf(Double.parseDouble(JsonUtils.getString(jo,"price",""))));
                        // The display price is the mark text followed by the BigDecimal's string,
                        // so mark "$" with price "5" gives "$5.0", because the parsed double 5.0
                        // keeps its one decimal.
                        product.setDisplayPrice(JsonUtils.getString(jo,"mark","") + product.getPayAmount());
                        product.setPayCurrency(JsonUtils.getString(jo, "currency", ""));
                        // With several products, amount and currency end up holding the last
                        // product's values until onQuerySuccess overwrites them with the first
                        // product's.
                        amount = product.getPayAmount();
                        currency = product.getPayCurrency();
                        products.add(product);
                    }
                    // When the listener is this manager, the whole create-order step runs inside
                    // this try, so an unchecked exception from it is caught below and reported as
                    // a query failure.
                    productListener.onQuerySuccess(products);
                } else {
                    productListener.onQueryFail(DeviceInfo.getErrorMessage(code,activity));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            productListener.onQueryFail(DeviceInfo.getErrorMessage(0, activity));
        }

    }

    @SuppressLint("StaticFieldLeak")
    public void createOrder(String param) {
        Logger.getInstance().log(GamesberryPayManager.class.getSimpleName(), "creatULUOrderId==");
        OrderIdTask task = new OrderIdTask(this);
        task.execute(param);
    }
    @SuppressLint({"HandlerLeak"})
    public Handler handler = new PayHandler(this);

    public static LoadingDialog getLoadingDialog(GamesberryPayManager manager) {
        return manager.loadingDialog;
    }

    public static Handler getHandler(GamesberryPayManager manager) {
        return manager.handler;
    }

    public static Activity getActivity(GamesberryPayManager manager) {
        return manager.activity;
    }

    public static String getOrderId(GamesberryPayManager manager) {
        return manager.orderId;
    }

    public static void triggerPaymentRequest(GamesberryPayManager manager) {
        manager.requestPaymentUrl();
    }

    public static JSONObject getRequestJson(GamesberryPayManager manager) {
        return manager.requestJson;
    }

    public static long getTimestamp(GamesberryPayManager manager) {
        return manager.timestamp;
    }

    public static String getPaymentUrl(GamesberryPayManager manager) {
        return manager.paymentUrl;
    }

    public static void handleProductMessage(GamesberryPayManager manager, Message msg) {
        manager.parseProductResponse(msg);
    }

    public static String setPaymentUrl(GamesberryPayManager manager, String paymentUrl) {
        manager.paymentUrl = paymentUrl;
        return paymentUrl;
    }
    public long timestamp;

    public static String setOrderId(GamesberryPayManager manager, String orderId) {
        manager.orderId = orderId;
        return orderId;
    }

    public void notifyPayFail(String error) {
        // The dialog is closed before the listener check, so it closes even with no pay listener;
        // order must already be set by pay, since its extra data is passed on.
        loadingDialog.dismiss();
        if (payListener == null) {
            return;
        }
        payListener.onPayFail(this.orderId, error, order.getExtraData());
    }

    public void notifyPaySuccess(){
        if (payListener == null) {
            return;
        }
        payListener.onPaySuccess(this.orderId, order.getExtraData());
    }

    @SuppressLint("StaticFieldLeak")
    private void requestPaymentUrl() {
        PaymentRequestTask task = new PaymentRequestTask(this);
        task.execute();
    }
    public static JSONObject setRequestJson(GamesberryPayManager manager, JSONObject requestJson) {
        manager.requestJson = requestJson;
        return requestJson;
    }
    public static long setTimestamp(GamesberryPayManager manager, long timestamp) {
        manager.timestamp = timestamp;
        return timestamp;
    }
    /**
     * Builds the create-order body from the role and order stored by pay and the price from the
     * product query, then signs it, so role, order and amount must be set first.
     */
    public void createOrderParams() {
        Logger.getInstance().log(GamesberryPayManager.class.getSimpleName(), "initCreateOrderParam==");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("gameId", DeviceInfo.getGameId());
            setTimestamp(this,System.currentTimeMillis());
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("uid", DeviceInfo.getUid());
            jsonObject.put("roleId", role.getRoleId());
            jsonObject.put("roleName", role.getRoleName());
            jsonObject.put("gameVersion", DeviceInfo.getGameVersion(activity,false));
            jsonObject.put("serverId", role.getServerId());
            jsonObject.put("serverName", role.getServerName());
            jsonObject.put("extraData", order.getExtraData());
            jsonObject.put("uluProductId", order.getUluProductId());
            jsonObject.put("payAmount", amount.toPlainString());
            jsonObject.put("payCurrency", currency);
            jsonObject.put("quantity", 1);
            jsonObject.put("channelId", 15);
            // The signature is computed over every field put above, so it must stay the last put;
            // a field added after it would go unsigned.
            jsonObject.put("signature", SignUtils.sign(jsonObject, timestamp));
            createOrder(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryFail(String error) {
        notifyPayFail(error);
    }

    @Override
    public void onQuerySuccess(List<ULUProduct> skuDetails) {
        // 已获取到商品id及商品详情
        if (skuDetails.size() > 0) {
            // 获取当前商品的币种和商品价格
            currency = skuDetails.get(0).getPayCurrency();
            amount = skuDetails.get(0).getPayAmount();
            // 创建订单参数
            createOrderParams();
        } else {
            // 商品id错误
            notifyPayFail("商品信息错误");
        }
    }
}
