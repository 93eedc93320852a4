/*
 * Runs in-app purchases through the Play Billing client for the inherited productIds. init builds
 * the client and connects, BillingStateListener records the result, and queryProducts asks for SKU
 * details, which onQuerySuccess merges into the inherited products. launchPay opens the purchase
 * flow for the first matched SKU. PurchaseUpdateListener records each new purchase, saves its
 * order ids and builds signed verification parameters, and checkOrders does the same for purchases
 * the store still holds. Consumption replies arrive in ConsumeListener, and the listener classes
 * reach this manager's fields through the static accessors.
 */
package com.mitetor.googlepay;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.mitetor.BasePayManager;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.CheckOrderStatus;
import com.mitetor.uluinterface.BillingProductQueryListener;
import com.mitetor.uluinterface.InitListener;
import com.mitetor.uluinterface.OrderListener;
import com.mitetor.uluinterface.ULUcheckOrderListenter;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayManager extends BasePayManager implements BillingProductQueryListener {
    /**
     * Set by BillingStateListener to "0" or "-3"; it starts empty, so a product query made before
     * the connection finishes fails with an empty message.
     */
    public String billingError = "";
    public BillingClient billingClient;
    /**
     * Holds only the SKUs matched to a product, in product order; launchPay buys the first one.
     */
    public List<SkuDetails> skuDetails = new ArrayList<>();
    public PurchasesUpdatedListener purchasesListener = new PurchaseUpdateListener(this);
    public ConsumeResponseListener consumeListener = new ConsumeListener(this);
    public Purchase purchase;
    /**
     * Set to true when a purchase is found or updated, and read by afterPurchase.
     */
    public boolean purchased;
    public static GooglePayManager instance = null;

    public static GooglePayManager getInstance() {
        if (instance == null) {
            instance = new GooglePayManager();
        }

        return instance;
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onQueryFail(String error) {
        productListener.onQueryFail(error);
    }

    @Override
    public void onQuerySuccess(List<SkuDetails> skuDetails) {
        // 已获取到商品id及商品详情
        if (skuDetails != null) {
            this.skuDetails = new ArrayList<>();
            // The value from getPriceAmountMicros() is divided by 1,000,000, so 4990000 becomes 4.99.
            // The round trip through strings and doubles keeps only double precision.
            double firstAmount = Double.parseDouble("" + Double.parseDouble("" + skuDetails.get(0).getPriceAmountMicros()) / 1000000D);
            // The order's currency and amount come from the first SKU returned, whether or not it
            // matches a product.
            currency = skuDetails.get(0).getPriceCurrencyCode();
            amount = BigDecimal.valueOf(firstAmount);
            for(ULUProduct product:products){
                for (SkuDetails skuDetail : skuDetails) {
                    String productId = skuDetail.getSku();
                    // Matching is by store product id against the SKU; a product with no match
                    // keeps its earlier price, currency and display price, and only matched SKUs
                    // enter this.skuDetails.
                    if (product.getStoreProductId().equals(productId)) {
                        this.skuDetails.add(skuDetail);
                        double payAmount = Double.parseDouble("" + Double.parseDouble("" + skuDetail.getPriceAmountMicros()) / 1000000D);
                        String payCurrency = skuDetail.getPriceCurrencyCode();
                        // getPrice is the store's formatted price text, used as is for display.
                        String displayPrice = skuDetail.getPrice();
                        product.setPayAmount(BigDecimal.valueOf(payAmount));
                        product.setPayCurrency(payCurrency);
                        product.setDisplayPrice(displayPrice);
                        break;
                    }
                }
            }

            // 返回查询商品列表
            productListener.onQuerySuccess(products);
        } else {
            productListener.onQueryFail("查询商品id不存在");
        }
    }

    @Override
    public void afterPurchase() {
        // When reached from onPurchasesUpdated, purchased has just been set, so message -2 goes to
        // the handler.
        if (purchased) {
            handler.sendEmptyMessage(-2);
        } else {
            orderCallback.onSuccess();
        }
    }

    @Override
    public void initPayConfig() {
        payType = "2";
        payUrl = HttpUtils.GOOGLE_PAY_URL;
    }
    @Override
    public void launchPay() {
        BillingFlowParams flowParams;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        // Requires a prior successful product query, since skuDetails.get(0) throws on an empty
        // list.
        builder.setSkuDetails(skuDetails.get(0));
        String userId = DeviceInfo.getAccountId(DeviceInfo.getUid());
        // A null account id throws here, before the billing flow is launched.
        builder.setObfuscatedAccountId(Objects.requireNonNull(userId));
        flowParams = builder.build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    @Override
    public void checkOrders() {

        // Lists in-app purchases the store still holds for this user; response 0 means the query
        // worked.
        Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases("inapp");
        if (purchaseResult.getResponseCode() == 0) {
            if (!purchaseResult.getPurchasesList().isEmpty()) {
                for (Purchase purchase : purchaseResult.getPurchasesList()) {
                    // The check status moves from START_CHECK to HAS_ORDER at most once, so
                    // ConsumeListener can later end the check.
                    if (checkStatus == CheckOrderStatus.START_CHECK) {
                        checkStatus = CheckOrderStatus.HAS_ORDER;
                    }
                    this.purchase = purchaseResult.getPurchasesList().get(0);
                    purchased = true;
                    // A purchase whose Google order id differs from the saved one is consumed at
                    // once, and ConsumeListener then reports the outcome.
                    if (!this.purchase.getOrderId().equals(DeviceInfo.getSavedOrderId())) {
                        consumePurchase(this.purchase);
                    } else {
                        // It is verified as the order saved with it.
                        orderId = DeviceInfo.getSavedUluOrderId();
                    }
                    // Verification parameters read the orderId field, so in the matching case they
                    // carry the restored ULU order id.
                    buildPurchaseParams(this.purchase);
                    orderCallback.onPending();
                }
            } else {
                // With no held purchases, an order check in progress ends with
                // onCheckOrderSuccess(false) before the order callback is told of success.
                if (checkStatus == CheckOrderStatus.START_CHECK) {
                    checkStatus = CheckOrderStatus.NO_ORDER;
                    checkStatus = CheckOrderStatus.CHECK_END;
                    checkOrderListener.onCheckOrderSuccess(false);
                }
                orderCallback.onSuccess();
            }
        } else {
            // A failed query ends an order check in progress and fails the order callback with the
            // response code as text.
            if (checkStatus == CheckOrderStatus.START_CHECK) {
                checkStatus = CheckOrderStatus.CHECK_END;
                checkOrderListener.onCheckOrderFail(String.valueOf(purchaseResult.getResponseCode()));
            }
            orderCallback.onFail(String.valueOf(purchaseResult.getResponseCode()));
        }
    }
    @Override
    public void queryProducts() {
        // Asks for details of the inherited productIds with this manager as the listener, so the
        // reply reaches onQuerySuccess or onQueryFail.
        queryProductDetails(productIds, this);
    }

    public static void cancelPurchase(GooglePayManager manager) {
        manager.onPayCancel();
    }

    public static void processPurchase(GooglePayManager manager, Purchase purchase) {
        manager.buildPurchaseParams(purchase);
    }

    @Override
    public void consumeCurrentPurchase() {
        consumePurchase(purchase);
    }

    public static String buildOrderJson(GooglePayManager manager, String orderId, String googleOrderId){
        return manager.buildOrderParams(orderId, googleOrderId);
    }
    public static Purchase setPurchase(GooglePayManager manager, Purchase purchase){
        manager.purchase = purchase;
        return purchase;
    }
    public static Purchase getPurchase(GooglePayManager manager){
        return manager.purchase;
    }
    public long purchaseTime;

    public static boolean setPurchased(GooglePayManager manager, boolean purchased){
        manager.purchased = purchased;
        return purchased;
    }
    public static String getOrderId(GooglePayManager manager){
        return manager.orderId;
    }
    public static String setBillingError(GooglePayManager manager, String error){
        manager.billingError = error;
        return error;
    }
    public static String getBillingError(GooglePayManager manager){
        return manager.billingError;
    }
    public static ULUcheckOrderListenter getCheckOrderListener(GooglePayManager manager) {
        return manager.checkOrderListener;
    }
    public static OrderListener getOrderListener(GooglePayManager manager){
        return manager.orderCallback;
    }
    public static OrderListener getFallbackListener(GooglePayManager manager){
        return manager.fallbackOrderListener;
    }
    public static CheckOrderStatus setCheckStatus(GooglePayManager manager, CheckOrderStatus status){
        manager.checkStatus = status;
        return status;
    }
    /**
     * getPrimaryListener and getOrderListener both return orderCallback, and the three init
     * getters below all return initListener.
     */
    public static OrderListener getPrimaryListener(GooglePayManager manager) {
        return manager.orderCallback;
    }
    public static CheckOrderStatus getCheckStatus(GooglePayManager manager) {
        return manager.checkStatus;
    }
    public static InitListener getInitSuccessListener(GooglePayManager manager) {
        return manager.initListener;
    }
    public static InitListener getInitFailListener(GooglePayManager manager) {
        return manager.initListener;
    }
    public static InitListener getInitErrorListener(GooglePayManager manager) {
        return manager.initListener;
    }
    public static void reportBillingError(GooglePayManager manager, String error) {
        manager.notifyPayFail(error);
    }
    public static void notifyBillingError(GooglePayManager manager, String error) {
        manager.notifyPayFail(error);
    }
    private void buildPurchaseParams(Purchase purchase){
        verifyParams = new JSONObject();
        try {
            verifyParams.put("gameId", DeviceInfo.getGameId());
            // purchaseTime goes both into the body and to the signer, and the signature is put
            // last so it covers every field above.
            purchaseTime = System.currentTimeMillis();
            verifyParams.put("timestamp", purchaseTime);
            verifyParams.put("orderId", orderId);
            verifyParams.put("googleOrderId", purchase.getOrderId());
            verifyParams.put("purchaseData", purchase.getOriginalJson());
            verifyParams.put("signature", SignUtils.sign(
                    verifyParams,
                    purchaseTime
            ));
        } catch (Exception e) {
            // Any failure is only printed, leaving verifyParams with the fields put before it.
            e.printStackTrace();
        }
    }

    private void consumePurchase(Purchase purchase) {
        // only a purchased (state 1) purchase is consumed
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
            consumeParams.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams params = consumeParams.build();
            // The outcome arrives in ConsumeListener; an acknowledged or non-purchased purchase is
            // left untouched and produces no callback.
            billingClient.consumeAsync(params, consumeListener);
        }
    }

    @Override
    public void init(Activity activity, LoadingDialog loadingDialog) {
        super.init(activity, loadingDialog);
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(purchasesListener);
        // The billing library requires pending purchases to be enabled before build.
        builder.enablePendingPurchases();
        billingClient = builder.build();
        // The connection is asynchronous; BillingStateListener sets billingError once setup
        // finishes.
        billingClient.startConnection(new BillingStateListener(this));
    }

    private void queryProductDetails(final List<String> ids, final BillingProductQueryListener listener) {
        // Any value but "0" stops the query, including the empty starting value and "-3" after a
        // failed or lost connection.
        if (!billingError.equals("0")) {
            // 初始化失败
            listener.onQueryFail(billingError);
            return;
        }
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(ids);
        paramsBuilder.setType("inapp");
        // The reply goes to SkuDetailsListener, which calls the listener passed in here rather
        // than this manager directly.
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsListener(this, listener));
    }

    /**
     * Returns an empty string if building the JSON fails. The result is what onPurchasesUpdated
     * saves through DeviceInfo.setOrderInfo.
     */
    private String buildOrderParams(String uluOrderId, String orderId) {
        String param = "";

        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("uluOrderId", uluOrderId);
            paramsJson.put("googleOrderId", orderId);
            param = paramsJson.toString();
        } catch (JSONException ignored) {
        }

        return param;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
