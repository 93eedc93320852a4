/*
 * Stand-in for Google Play Billing (not served by any registry here). See README.md.
 */
package com.android.billingclient.api;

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
 * The Play Store of a player who pays nothing: setup succeeds, details come from the stand-in
 * catalogue, nothing is owned, and a purchase flow ends user-cancelled (1). Only a test's own
 * calls change that: approveNextPurchase, own, and error, which every call answers while it is
 * set. Results arrive later on the main thread, as the store's do.
 */
public class BillingClient {
    public static BillingResult error;
    /** The player's unconsumed purchases. */
    public static final List<Purchase> owned = new ArrayList<>();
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

    /** Adds an unconsumed purchase of the product to what the player owns. */
    public static Purchase own(String sku, String accountId) {
        bought++;
        try {
            Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.3300-" + bought)
                    .put("productId", sku).put("purchaseToken", "google-token-" + bought).put("purchaseState", 1)
                    .put("acknowledged", false).put("obfuscatedAccountId", accountId).toString());
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result() {
        return error != null ? error : new BillingResult(0, "");
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        BillingResult result = result();
        post(() -> listener.onBillingSetupFinished(result));
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = result();
        List<Purchase> purchases = null;
        if (result.getResponseCode() == 0 && !approved) {
            result = new BillingResult(1, "User canceled");
        } else if (result.getResponseCode() == 0) {
            approved = false;
            purchases = Collections.singletonList(own(params.skuDetails.getSku(), params.accountId));
        }
        BillingResult answer = result;
        List<Purchase> list = purchases;
        post(() -> listener.onPurchasesUpdated(answer, list));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result().getResponseCode(), new ArrayList<>(owned));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        JSONObject catalogue = StoreCatalogue.of("google");
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            JSONObject fields = catalogue.optJSONObject(sku);
            if (fields != null) {
                try {
                    details.add(new SkuDetails(fields.put("productId", sku).toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        BillingResult result = result();
        post(() -> listener.onSkuDetailsResponse(result, details));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = result();
        if (result.getResponseCode() == 0
                && !owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken))) {
            result = new BillingResult(8, "Item not owned");
        }
        BillingResult answer = result;
        post(() -> listener.onConsumeResponse(answer, params.purchaseToken));
    }

    public static class Builder {
        private final BillingClient client = new BillingClient();

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }
}
