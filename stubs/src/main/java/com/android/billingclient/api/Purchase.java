/*
 * Stand-in for Google Play Billing (not served by any registry here). See README.md.
 */
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Read from its JSON. */
public class Purchase {
    private final String json;
    private final JSONObject fields;

    /**
     * Takes the JSON alone; Play Billing's constructor also takes the purchase's signature.
     */
    public Purchase(String json) throws JSONException {
        this.json = json;
        fields = new JSONObject(json);
    }

    public String getOrderId() {
        return fields.optString("orderId");
    }

    public String getOriginalJson() {
        return json;
    }

    public int getPurchaseState() {
        return fields.optInt("purchaseState");
    }

    public String getPurchaseToken() {
        return fields.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return fields.optBoolean("acknowledged");
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        public PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
