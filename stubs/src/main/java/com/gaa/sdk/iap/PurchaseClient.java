/*
 * Stand-in for ONE store IAP (not served by any registry here). See README.md.
 */
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.StoreCatalogue;

/**
 * The ONE store of a player who pays nothing: setup succeeds, details come from the stand-in
 * catalogue, nothing is owned, and a purchase flow ends user-cancelled (1). Only a test's own
 * calls change that: approveNextPurchase, own, and error, which every call answers while it is
 * set. Results arrive later on the main thread, as the store's do.
 */
public class PurchaseClient {
    public static IapResult error;
    /** The player's unconsumed purchases. */
    public static final List<PurchaseData> owned = new ArrayList<>();
    private static boolean approved;
    private static int bought;
    PurchasesUpdatedListener listener;

    public static void reset() {
        error = null;
        approved = false;
        owned.clear();
    }

    /** The next purchase flow ends with the purchase. */
    public static void approveNextPurchase() {
        approved = true;
    }

    /** Adds an unconsumed purchase of the product, with the developer payload, to what the player owns. */
    public static PurchaseData own(String productId, String developerPayload) {
        bought++;
        try {
            PurchaseData purchase = new PurchaseData(new JSONObject().put("orderId", "ONESTORE-" + bought)
                    .put("productId", productId).put("purchaseToken", "onestore-token-" + bought)
                    .put("developerPayload", developerPayload));
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static IapResult result() {
        return error != null ? error : new IapResult(0, "");
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(PurchaseClientStateListener listener) {
        IapResult result = result();
        post(() -> listener.onSetupFinished(result));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener listener) {
        JSONObject catalogue = StoreCatalogue.of("onestore");
        List<ProductDetail> details = new ArrayList<>();
        for (String id : params.productIds) {
            JSONObject fields = catalogue.optJSONObject(id);
            if (fields != null) {
                try {
                    details.add(new ProductDetail(fields.put("productId", id)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        IapResult result = result();
        post(() -> listener.onProductDetailsResponse(result, details));
    }

    public IapResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        IapResult result = result();
        List<PurchaseData> purchases = null;
        if (result.isSuccess() && !approved) {
            result = new IapResult(1, "User canceled");
        } else if (result.isSuccess()) {
            approved = false;
            purchases = Collections.singletonList(own(params.productId, params.developerPayload));
        }
        IapResult answer = result;
        List<PurchaseData> list = purchases;
        post(() -> listener.onPurchasesUpdated(answer, list));
        return answer;
    }

    public void queryPurchasesAsync(String productType, PurchasesListener listener) {
        IapResult result = result();
        List<PurchaseData> purchases = new ArrayList<>(owned);
        post(() -> listener.onPurchasesResponse(result, purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener listener) {
        IapResult result = result();
        if (result.isSuccess() && !owned.remove(params.purchaseData)) {
            result = new IapResult(8, "Item not owned");
        }
        IapResult answer = result;
        post(() -> listener.onConsumeResponse(answer, params.purchaseData));
    }

    public static class Builder {
        private final PurchaseClient client = new PurchaseClient();

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        public Builder setBase64PublicKey(String base64PublicKey) {
            return this;
        }

        public PurchaseClient build() {
            return client;
        }
    }
}
