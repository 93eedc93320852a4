/*
 * Stand-in for Google Play Billing (not served by any registry here). See README.md.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Read from its JSON. */
public class SkuDetails {
    private final JSONObject fields;

    public SkuDetails(String json) throws JSONException {
        fields = new JSONObject(json);
    }

    public String getSku() {
        return fields.optString("productId");
    }

    public String getPriceCurrencyCode() {
        return fields.optString("price_currency_code");
    }

    public long getPriceAmountMicros() {
        return fields.optLong("price_amount_micros");
    }

    public String getPrice() {
        return fields.optString("price");
    }
}
