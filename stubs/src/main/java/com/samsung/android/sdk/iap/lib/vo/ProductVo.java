/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONObject;

/** Read from its JSON. */
public class ProductVo {
    private final JSONObject fields;

    public ProductVo(JSONObject fields) {
        this.fields = fields;
    }

    public String getItemId() {
        return fields.optString("itemId");
    }

    public Double getItemPrice() {
        return fields.optDouble("itemPrice");
    }

    public String getItemPriceString() {
        return fields.optString("itemPriceString");
    }

    public String getCurrencyCode() {
        return fields.optString("currencyCode");
    }
}
