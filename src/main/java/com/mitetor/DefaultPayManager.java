package com.mitetor;

import android.app.Activity;

import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base channel (0), with no store: the order the backend creates is what is bought. It is
 * kept in the order info until the backend's check of it succeeds, so a later checkOrder finds an
 * order whose check did not come through.
 */
public class DefaultPayManager extends BasePayManager {
    public static DefaultPayManager instance;

    public static DefaultPayManager getInstance() {
        if (instance == null) {
            instance = new DefaultPayManager();
        }
        return instance;
    }

    /**
     * There is nothing to connect to, so the channel is ready at once.
     */
    @Override
    public void init(Activity activity, LoadingDialog loadingDialog) {
        super.init(activity, loadingDialog);
        initListener.onInitSuccess();
    }

    @Override
    public void initPayConfig() {
        payType = "0";
        payUrl = HttpUtils.verifyUrl;
    }

    @Override
    public void queryProducts() {
        productListener.onQuerySuccess(products);
    }

    @Override
    public void launchPay() {
        try {
            DeviceInfo.setOrderInfo(new JSONObject().put("uluOrderId", orderId).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        buildVerifyParams();
        afterPurchase();
    }

    @Override
    public void checkOrders() {
        try {
            orderId = new JSONObject(DeviceInfo.getOrderInfo()).getString("uluOrderId");
        } catch (JSONException e) {
            // No order info: nothing is outstanding.
            checkStatus = CheckOrderStatus.CHECK_END;
            checkOrderListener.onCheckOrderSuccess(false);
            return;
        }
        checkStatus = CheckOrderStatus.HAS_ORDER;
        buildVerifyParams();
        orderCallback.onPending();
    }

    @Override
    public void afterPurchase() {
        handler.sendEmptyMessage(-2);
    }

    @Override
    public void consumeCurrentPurchase() {
        orderCallback.onSuccess();
    }

    private void buildVerifyParams() {
        verifyParams = new JSONObject();
        try {
            verifyParams.put("gameId", DeviceInfo.getGameId());
            verifyParams.put("orderId", orderId);
            SignUtils.signed(verifyParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
