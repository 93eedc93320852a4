/*
 * init builds the store client and starts its connection, and the setup result is recorded in
 * setupCode, which gates every product query. Store details update the backend's product list in
 * place before it goes to productListener. A purchase, whether it comes from onPurchasesUpdated or
 * from checkOrders, passes through setPurchase, which keeps it and rebuilds verifyParams.
 * afterPurchase then hands control to the base class's handler. consumeCurrentPurchase must
 * follow, and its reply reaches orderCallback.
 */
package com.mitetor.onestore;

import android.app.Activity;

import com.gaa.sdk.iap.ConsumeListener;
import com.gaa.sdk.iap.ConsumeParams;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.ProductDetailsListener;
import com.gaa.sdk.iap.ProductDetailsParams;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.gaa.sdk.iap.PurchasesListener;
import com.gaa.sdk.iap.PurchasesUpdatedListener;
import com.mitetor.BasePayManager;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.CheckOrderStatus;
import com.mitetor.uluinterface.GaaProductQueryListener;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ONE store (channel 3), the twin of Google's manager: the connection, signed with the game's
 * license key (HttpUtils.payKey), prices the backend's products with the store's details, and a
 * purchase carries its order id as developer payload. A bought or owned purchase is checked at
 * the backend as the order its payload names, then consumed.
 */
public class OneStorePayManager extends BasePayManager implements GaaProductQueryListener,
        PurchaseClientStateListener, ProductDetailsListener, PurchasesUpdatedListener, PurchasesListener,
        ConsumeListener {
    public static OneStorePayManager instance;
    /**
     * "0" once the connection is up, else the code it failed with: product queries fail with it.
     */
    public String setupCode = "";
    /**
     * Built in init, so init must run before any query, purchase, consume or onDestroy.
     */
    public PurchaseClient purchaseClient;
    /**
     * This holds the last purchase stored by setPurchase. consumeCurrentPurchase consumes this
     * one, so a newer setPurchase changes which purchase gets consumed.
     */
    public PurchaseData purchase;

    public static OneStorePayManager getInstance() {
        if (instance == null) {
            instance = new OneStorePayManager();
        }
        return instance;
    }

    @Override
    public void init(Activity activity, LoadingDialog loadingDialog) {
        super.init(activity, loadingDialog);
        purchaseClient = PurchaseClient.newBuilder(activity).setListener(this)
                .setBase64PublicKey(HttpUtils.payKey).build();
        // The connection is asynchronous. Until onSetupFinished runs, setupCode stays empty, so
        // product queries fail with an empty code.
        purchaseClient.startConnection(this);
    }

    @Override
    public void onSetupFinished(IapResult iapResult) {
        // The code is recorded before the branch so that queryProducts can compare it with "0".
        // After a failed setup, later queries fail with the same code text.
        setupCode = String.valueOf(iapResult.getResponseCode());
        if (iapResult.isSuccess()) {
            initListener.onInitSuccess();
        } else {
            initListener.onInitFail(setupCode);
        }
    }

    @Override
    public void onServiceDisconnected() {
        // 2: the service is unavailable.
        setupCode = "2";
        // initListener hears a failure even if setup had succeeded earlier. Queries then stay
        // blocked, because nothing here sets setupCode back to "0".
        initListener.onInitFail(setupCode);
    }

    @Override
    public void initPayConfig() {
        // Sets the pay type and the backend verify address that the base class uses for this
        // channel.
        payType = "3";
        payUrl = HttpUtils.ONESTORE_PAY_URL;
    }

    @Override
    public void queryProducts() {
        // The comparison is on text, so both the empty initial value and any failure code lead to
        // onQueryFail.
        if (!setupCode.equals("0")) {
            onQueryFail(setupCode);
            return;
        }
        // Asks the store for details of the backend's productIds as in-app products. The answer
        // comes to onProductDetailsResponse.
        purchaseClient.queryProductDetailsAsync(ProductDetailsParams.newBuilder().setProductIdList(productIds)
                .setProductType("inapp").build(), this);
    }

    @Override
    public void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> productDetails) {
        if (iapResult.isSuccess()) {
            onQuerySuccess(productDetails);
        } else {
            onQueryFail(iapResult.getMessage());
        }
    }

    /**
     * Products the store does not sell keep the backend's price.
     */
    @Override
    public void onQuerySuccess(List<ProductDetail> details) {
        // The break stops at the first detail with a matching id, so a second detail with the same
        // id is ignored.
        for (ULUProduct product : products) {
            for (ProductDetail detail : details) {
                if (product.getStoreProductId().equals(detail.getProductId())) {
                    product.setPayAmount(BigDecimal.valueOf(detail.getPriceAmountMicros() / 1000000D));
                    product.setPayCurrency(detail.getPriceCurrencyCode());
                    product.setDisplayPrice(detail.getPrice());
                    break;
                }
            }
        }
        // The whole list goes back, including products whose prices the store left unchanged.
        productListener.onQuerySuccess(products);
    }

    @Override
    public void onQueryFail(String error) {
        productListener.onQueryFail(error);
    }

    @Override
    public void launchPay() {
        // Only the first product is bought, so products must not be empty. The orderId travels as
        // developer payload and is read back in setPurchase.
        purchaseClient.launchPurchaseFlow(activity, PurchaseFlowParams.newBuilder()
                .setProductId(products.get(0).getStoreProductId()).setProductType("inapp")
                .setDeveloperPayload(orderId).build());
    }

    /**
     * 1: the player cancelled.
     */
    @Override
    public void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases) {
        // Only the first purchase in the update is kept. A success with an empty list falls
        // through to the cancel or fail branches.
        if (iapResult.isSuccess() && !purchases.isEmpty()) {
            setPurchase(purchases.get(0));
            afterPurchase();
        } else if (iapResult.getResponseCode() == 1) {
            onPayCancel();
        } else {
            notifyPayFail(iapResult.getMessage());
        }
    }

    @Override
    public void checkOrders() {
        // Asks for owned in-app purchases, and the reply comes to onPurchasesResponse.
        purchaseClient.queryPurchasesAsync("inapp", this);
    }

    /**
     * As Google's checkOrders: the first owned purchase is pending, none ends a check false, an
     * error ends it with the code.
     */
    @Override
    public void onPurchasesResponse(IapResult iapResult, List<PurchaseData> purchases) {
        String code = String.valueOf(iapResult.getResponseCode());
        if (!iapResult.isSuccess()) {
            // checkStatus moves only while a check is in START_CHECK, but orderCallback is told in
            // every branch.
            if (checkStatus == CheckOrderStatus.START_CHECK) {
                checkStatus = CheckOrderStatus.CHECK_END;
                checkOrderListener.onCheckOrderFail(code);
            }
            orderCallback.onFail(code);
        } else if (purchases.isEmpty()) {
            if (checkStatus == CheckOrderStatus.START_CHECK) {
                checkStatus = CheckOrderStatus.CHECK_END;
                checkOrderListener.onCheckOrderSuccess(false);
            }
            orderCallback.onSuccess();
        } else {
            if (checkStatus == CheckOrderStatus.START_CHECK) {
                checkStatus = CheckOrderStatus.HAS_ORDER;
            }
            // Only the first owned purchase is taken up by this check.
            setPurchase(purchases.get(0));
            orderCallback.onPending();
        }
    }

    /**
     * The purchase to check and consume, with its verify parameters, signed last.
     */
    private void setPurchase(PurchaseData purchase) {
        this.purchase = purchase;
        // Each time a fresh object is built, so no field from an earlier purchase remains.
        verifyParams = new JSONObject();
        try {
            verifyParams.put("gameId", DeviceInfo.getGameId());
            verifyParams.put("orderId", purchase.getDeveloperPayload());
            verifyParams.put("purchaseData", purchase.getOriginalJson());
            SignUtils.signed(verifyParams);
        } catch (JSONException e) {
            // A JSON error is only printed, which can leave verifyParams partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public void afterPurchase() {
        // Passes message -2 to the base class's handler, which goes on to the backend check.
        handler.sendEmptyMessage(-2);
    }

    @Override
    public void consumeCurrentPurchase() {
        // Consumes the purchase that setPurchase stored, and the reply reaches onConsumeResponse.
        purchaseClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseData(purchase).build(), this);
    }

    /**
     * As Google's ConsumeListener: a failure ends a check still in HAS_ORDER, and is reported
     * unless the current listener is the fallback one.
     */
    @Override
    public void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData) {
        if (iapResult.isSuccess()) {
            // On success checkStatus is left unchanged, and only the current orderCallback hears
            // the result.
            orderCallback.onSuccess();
            return;
        }
        if (checkStatus == CheckOrderStatus.HAS_ORDER) {
            checkStatus = CheckOrderStatus.CHECK_END;
            checkOrderListener.onCheckOrderFail(iapResult.getMessage());
        }
        if (orderCallback != fallbackOrderListener) {
            notifyPayFail(iapResult.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Closes the store connection. The client is rebuilt only when init runs again.
        purchaseClient.endConnection();
    }
}
