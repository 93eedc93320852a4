/*
 * Runs the Samsung store steps for the base pay manager: init takes the store helper,
 * queryProducts prices the products, launchPay buys the first product under the current order id,
 * and checkOrders lists owned items. Store replies come back through callback objects built with
 * this manager, which change its fields through the static accessors. The purchased flag then
 * decides in afterPurchase whether the handler goes on with a check or the order callback reports
 * success at once. The singleton from getInstance holds all of this state, so init must run before
 * any store call.
 */
package com.mitetor.samsungpay;

import android.app.Activity;
import android.text.TextUtils;

import com.mitetor.BasePayManager;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.CheckOrderStatus;
import com.mitetor.uluinterface.OrderListener;
import com.mitetor.uluinterface.SamsungProductQueryListener;
import com.mitetor.uluinterface.ULUcheckOrderListenter;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.SignUtils;
import com.mitetor.view.LoadingDialog;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Samsung IAP (channel 4), the twin of Google's manager through this package's callbacks: prices
 * the backend's products with the store's details, and a payment carries its order id as
 * pass-through parameter. After a payment, and in a check, the first owned item is checked at the
 * backend as the order its parameter names, then consumed. The callbacks reach the state through
 * the static accessors below; the names they use for one thing share one field.
 */
public class SamsungPayManager extends BasePayManager implements SamsungProductQueryListener {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static SamsungPayManager instance;
    /**
     * Set in init, and used by every store call, so queryProducts, launchPay, checkOrders,
     * consumeCurrentPurchase and onDestroy all need init to have run first.
     */
    public IapHelper iapHelper;
    /**
     * Set by the callbacks through setOwnedProduct; consumeCurrentPurchase reads its purchase id,
     * so it must hold an item before a consume.
     */
    public OwnedProductVo ownedProduct;
    /**
     * An item is bought or owned and waits for its check and consume.
     */
    public boolean purchased;

    public static SamsungPayManager getInstance() {
        if (instance == null) {
            instance = new SamsungPayManager();
        }
        return instance;
    }

    /**
     * The store is reached per request, so the channel is ready at once.
     */
    @Override
    public void init(Activity activity, LoadingDialog loadingDialog) {
        // The base init runs first, so the activity and dialog it keeps are in place before the
        // helper is fetched and success is reported.
        super.init(activity, loadingDialog);
        iapHelper = IapHelper.getInstance(activity);
        // Success is reported as soon as the helper is obtained; onInitFail is never called from
        // this method.
        initListener.onInitSuccess();
    }

    @Override
    public void initPayConfig() {
        // The channel code this manager reports, alongside the Samsung pay URL set below.
        payType = "4";
        payUrl = HttpUtils.SAMSUNG_PAY_URL;
    }

    @Override
    public void queryProducts() {
        // The store lookup takes one comma-joined string, so ids "a" and "b" become "a,b".
        iapHelper.getProductsDetails(TextUtils.join(",", productIds), new ProductListCallback(this, this));
    }

    /**
     * Products the store does not sell keep the backend's price.
     */
    @Override
    public void onQuerySuccess(List<ProductVo> items) {
        // Each backend product takes the first store item with the same id; the break skips any
        // later duplicate.
        for (ULUProduct product : products) {
            for (ProductVo item : items) {
                if (product.getStoreProductId().equals(item.getItemId())) {
                    // BigDecimal.valueOf goes through the double's decimal text, so a store price
                    // of 1.99 becomes exactly 1.99 and not the longer binary expansion.
                    product.setPayAmount(BigDecimal.valueOf(item.getItemPrice()));
                    product.setPayCurrency(item.getCurrencyCode());
                    product.setDisplayPrice(item.getItemPriceString());
                    break;
                }
            }
        }
        // The listener gets the whole backend list in its own order, with priced and unpriced
        // products mixed.
        productListener.onQuerySuccess(products);
    }

    @Override
    public void onQueryFail(String error) {
        productListener.onQueryFail(error);
    }

    @Override
    public void launchPay() {
        // Only the first product is bought, so products must not be empty; orderId rides along as
        // the pass-through parameter that setOwnedProductId later reads back as the order.
        iapHelper.startPayment(products.get(0).getStoreProductId(), orderId, new PaymentCallback(this));
    }

    @Override
    public void checkOrders() {
        queryOwnedProducts();
    }

    public void queryOwnedProducts() {
        // Only the item product type is listed.
        iapHelper.getOwnedList(IapHelper.PRODUCT_TYPE_ITEM, new OwnedProductsCallback(this));
    }

    @Override
    public void afterPurchase() {
        // While an item waits for its check and consume, the step goes to the handler as message
        // -2; otherwise nothing is outstanding and the order callback succeeds at once.
        if (purchased) {
            handler.sendEmptyMessage(-2);
        } else {
            orderCallback.onSuccess();
        }
    }

    @Override
    public void consumeCurrentPurchase() {
        // Needs ownedProduct to be set; the consume result goes to ConsumeCallback.
        iapHelper.consumePurchasedItems(ownedProduct.getPurchaseId(), new ConsumeCallback(this));
    }

    @Override
    public void onDestroy() {
        iapHelper.dispose();
    }

    public static String getTag(SamsungPayManager manager) {
        return manager.tag;
    }

    public static String getDebugTag(SamsungPayManager manager) {
        return manager.tag;
    }

    public static String getConsumeTag(SamsungPayManager manager) {
        return manager.tag;
    }

    public static String getExceptionTag(SamsungPayManager manager) {
        return manager.tag;
    }

    public static String getFailTag(SamsungPayManager manager) {
        return manager.tag;
    }

    public static String getErrorTag(SamsungPayManager manager) {
        return manager.tag;
    }

    public static String getPaymentTag(SamsungPayManager manager) {
        return manager.tag;
    }

    public static String getPurchaseTag(SamsungPayManager manager) {
        return manager.tag;
    }

    /**
     * Every check-status getter and setter below reads or writes this one checkStatus field, so a
     * write under any name is seen under all the others.
     */
    public static CheckOrderStatus getCheckStatus(SamsungPayManager manager) {
        return manager.checkStatus;
    }

    public static void setCheckStatus(SamsungPayManager manager, CheckOrderStatus status) {
        manager.checkStatus = status;
    }

    public static CheckOrderStatus getPurchaseCheckStatus(SamsungPayManager manager) {
        return manager.checkStatus;
    }

    public static void setPurchaseCheckStatus(SamsungPayManager manager, CheckOrderStatus status) {
        manager.checkStatus = status;
    }

    public static CheckOrderStatus getCheckOrderStatus(SamsungPayManager manager) {
        return manager.checkStatus;
    }

    public static void setCheckOrderStatus(SamsungPayManager manager, CheckOrderStatus status) {
        manager.checkStatus = status;
    }

    public static CheckOrderStatus getConsumeStatus(SamsungPayManager manager) {
        return manager.checkStatus;
    }

    public static void setConsumeStatus(SamsungPayManager manager, CheckOrderStatus status) {
        manager.checkStatus = status;
    }

    public static void setOrderStatus(SamsungPayManager manager, CheckOrderStatus status) {
        manager.checkStatus = status;
    }

    /**
     * The three getters return the same checkOrderListener, and the four after them the same
     * orderCallback.
     */
    public static ULUcheckOrderListenter getCallback(SamsungPayManager manager) {
        return manager.checkOrderListener;
    }

    public static ULUcheckOrderListenter getOrderCallback(SamsungPayManager manager) {
        return manager.checkOrderListener;
    }

    public static ULUcheckOrderListenter getConsumeCallback(SamsungPayManager manager) {
        return manager.checkOrderListener;
    }

    public static OrderListener getPaymentHelper(SamsungPayManager manager) {
        return manager.orderCallback;
    }

    public static OrderListener getOwnedHelper(SamsungPayManager manager) {
        return manager.orderCallback;
    }

    public static OrderListener getErrorHelper(SamsungPayManager manager) {
        return manager.orderCallback;
    }

    public static OrderListener getOwnedListener(SamsungPayManager manager) {
        return manager.orderCallback;
    }

    public static OwnedProductVo getOwnedProduct(SamsungPayManager manager) {
        return manager.ownedProduct;
    }

    public static void setOwnedProduct(SamsungPayManager manager, OwnedProductVo product) {
        manager.ownedProduct = product;
    }

    /**
     * The item's verify parameters, signed last: the order is the one its parameter names.
     */
    public static void setOwnedProductId(SamsungPayManager manager, OwnedProductVo product) {
        // A fresh object replaces the previous params, so only the latest owned item's data is
        // kept.
        manager.verifyParams = new JSONObject();
        try {
            manager.verifyParams.put("gameId", DeviceInfo.getGameId());
            manager.verifyParams.put("orderId", product.getPassThroughParam());
            manager.verifyParams.put("purchaseData", product.getJsonString());
            SignUtils.signed(manager.verifyParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * setOwned, setPurchased and setPendingConsume all write the purchased flag that afterPurchase
     * reads.
     */
    public static void setOwned(SamsungPayManager manager, boolean value) {
        manager.purchased = value;
    }

    public static void setPurchased(SamsungPayManager manager, boolean value) {
        manager.purchased = value;
    }

    public static void setPendingConsume(SamsungPayManager manager, boolean value) {
        manager.purchased = value;
    }

    public static void notifyPayFailure(SamsungPayManager manager, String msg) {
        // Hands the message to the base class's pay failure path.
        manager.notifyPayFail(msg);
    }

    /**
     * Reached on code 1, the player cancelled the payment.
     */
    public static void notifyAlreadyPaid(SamsungPayManager manager) {
        manager.onPayCancel();
    }
}
