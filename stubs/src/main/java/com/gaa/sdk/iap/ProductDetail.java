/*
 * Stand-in for ONE store IAP (not served by any registry here). See README.md.
 */
package com.gaa.sdk.iap;

import org.json.JSONObject;

/** Read from its JSON. */
public class ProductDetail {
    private final JSONObject fields;

    public ProductDetail(JSONObject fields) {
        this.fields = fields;
    }

    public String getProductId() {
        return fields.optString("productId");
    }

    public String getPrice() {
        return fields.optString("price");
    }

    public String getPriceCurrencyCode() {
        return fields.optString("priceCurrencyCode");
    }

    public long getPriceAmountMicros() {
        return fields.optLong("priceAmountMicros");
    }
}
