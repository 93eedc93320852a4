package com.mitetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.ResUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GASH channel (8). pay asks the backend for the product (ProductListRunnable, message 9 to
 * processMessage), creates the order (ConfigRequestTask), gets its GASH token (GashTokenTask) and
 * opens the GASH client for request code 1. The game hands the client's result to
 * ULUOnActivityResult, which brings it to onActivityResult; a paid one has the backend verify the
 * order (ResultVerifyTask). This manager is the pay's product listener.
 */
public class GashPayManager implements ULUGetProductListener {
    public static GashPayManager instance;
    public Activity activity;
    public LoadingDialog loadingDialog;
    public Handler handler;
    public String orderId;
    public JSONObject requestJson;
    public long timestamp;
    public String token;
    public int resultCode;
    public ULUOrder order;
    public ULURole role;
    public ULUPayListenter payListener;
    public ULUGetProductListener productListener;

    public static GashPayManager getInstance() {
        if (instance == null) {
            instance = new GashPayManager();
        }
        return instance;
    }

    /**
     * Must run on the main thread, which the handler is bound to.
     */
    public void init(Activity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        handler = new DialogVisibilityHandler(this);
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
        this.order = order;
        this.role = role;
        this.payListener = payListener;
        orderId = null;
        List<String> ids = new ArrayList<>();
        ids.add(order.getUluProductId());
        queryProducts(ids, this);
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
        productListener = listener;
        handler.sendEmptyMessage(5);
        new Thread(new ProductListRunnable(this, ids)).start();
    }

    @Override
    public void onQuerySuccess(List<ULUProduct> products) {
        if (products.isEmpty()) {
            notifyPayFail(DeviceInfo.getErrorMessage(0, activity));
            return;
        }
        createOrder(products.get(0));
    }

    @Override
    public void onQueryFail(String error) {
        notifyPayFail(error);
    }

    public void createOrder(ULUProduct product) {
        new ConfigRequestTask(this).execute(BasePayManager.orderBody(activity, order, role, product.getPayAmount(), product.getPayCurrency(), 8));
    }

    /**
     * The GASH client's result (request code 1): only a paid one is verified; any other ends the
     * pay as cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            showError(activity.getString(ResUtils.getStringId("ulu_pay_cancel")));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", DeviceInfo.getGameId());
            params.put("orderId", orderId);
            new ResultVerifyTask(this).execute(SignUtils.signed(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The product list reply, read as every channel reads it (BasePayManager.parseProducts).
     */
    public void processMessage(Message msg) {
        List<ULUProduct> products = BasePayManager.parseProducts((String) msg.obj, activity, productListener);
        if (products != null) {
            productListener.onQuerySuccess(products);
        }
    }

    public void requestGashToken() {
        new GashTokenTask(this).execute();
    }

    public void onVerifySuccess() {
        payListener.onPaySuccess(orderId, order.getExtraData());
    }

    /**
     * Shows the text; the game hears it as the pay's failure.
     */
    public void showError(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        notifyPayFail(msg);
    }

    public void notifyPayFail(String msg) {
        loadingDialog.dismiss();
        if (payListener == null) {
            return;
        }
        payListener.onPayFail(orderId, msg, order.getExtraData());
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
