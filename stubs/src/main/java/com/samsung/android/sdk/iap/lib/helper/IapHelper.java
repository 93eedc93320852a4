/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.StoreCatalogue;

/**
 * The Galaxy Store of a player who pays nothing: details come from the stand-in catalogue,
 * nothing is owned, and a payment ends cancelled (1). Only a test's own calls change that:
 * approveNextPayment, own, and error, which every call answers while it is set. Results arrive
 * later on the main thread, as the store's do.
 */
public class IapHelper {
    public static final String PRODUCT_TYPE_ITEM = "item";
    public static ErrorVo error;
    /** The player's unconsumed items. */
    public static final List<OwnedProductVo> owned = new ArrayList<>();
    private static boolean approved;
    private static int bought;

    public static void reset() {
        error = null;
        approved = false;
        owned.clear();
    }

    /** The next payment ends with the purchase. */
    public static void approveNextPayment() {
        approved = true;
    }

    /** Adds an unconsumed item, bought with the pass-through parameter, to what the player owns. */
    public static PurchaseVo own(String itemId, String passThroughParam) {
        bought++;
        String purchaseId = "samsung-purchase-" + bought;
        try {
            PurchaseVo purchase = new PurchaseVo(true, itemId, purchaseId, new JSONObject().put("itemId", itemId)
                    .put("purchaseId", purchaseId).put("passThroughParam", passThroughParam).toString(),
                    passThroughParam, "samsung-payment-" + bought);
            OwnedProductVo item = new OwnedProductVo();
            item.setItemId(purchase.getItemId());
            item.setPurchaseId(purchase.getPurchaseId());
            item.setJsonString(purchase.getJsonString());
            item.setPassThroughParam(purchase.getPassThroughParam());
            item.setPaymentId(purchase.getPaymentId());
            owned.add(item);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ErrorVo result() {
        return error != null ? error : new ErrorVo(0, "");
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * Returns a new helper on each call, where Samsung IAP returns one shared instance; every
     * field this stub reads is static, so all instances see the same store.
     */
    public static IapHelper getInstance(Context context) {
        return new IapHelper();
    }

    /** productIds: comma-separated. */
    public void getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        JSONObject catalogue = StoreCatalogue.of("samsung");
        ArrayList<ProductVo> products = new ArrayList<>();
        for (String id : productIds.split(",")) {
            JSONObject fields = catalogue.optJSONObject(id);
            if (fields != null) {
                try {
                    products.add(new ProductVo(fields.put("itemId", id)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ErrorVo result = result();
        post(() -> listener.onGetProducts(result, products));
    }

    public void startPayment(String itemId, String passThroughParam, OnPaymentListener listener) {
        ErrorVo result = result();
        PurchaseVo purchase = null;
        if (result.getErrorCode() == 0 && !approved) {
            result = new ErrorVo(1, "Payment canceled");
        } else if (result.getErrorCode() == 0) {
            approved = false;
            purchase = own(itemId, passThroughParam);
        }
        ErrorVo answer = result;
        PurchaseVo bought = purchase;
        post(() -> listener.onPayment(answer, bought));
    }

    /**
     * The product type is ignored here, and every owned item is listed, whereas Samsung IAP
     * filters the owned list by it.
     */
    public void getOwnedList(String productType, OnGetOwnedListListener listener) {
        ErrorVo result = result();
        ArrayList<OwnedProductVo> items = new ArrayList<>(owned);
        post(() -> listener.onGetOwnedProducts(result, items));
    }

    /** purchaseIds: comma-separated. */
    public void consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        ArrayList<ConsumeVo> consumed = new ArrayList<>();
        for (String id : purchaseIds.split(",")) {
            consumed.add(new ConsumeVo(owned.removeIf(item -> item.getPurchaseId().equals(id)) ? 0 : 1));
        }
        ErrorVo result = result();
        post(() -> listener.onConsumePurchasedItems(result, consumed));
    }

    /**
     * Does nothing in this stub, whereas Samsung IAP's dispose releases its connection to the
     * store service.
     */
    public void dispose() {
    }
}
