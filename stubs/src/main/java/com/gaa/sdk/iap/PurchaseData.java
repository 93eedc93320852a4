/*
 * Stand-in for ONE store IAP (not served by any registry here). See README.md.
 */
package com.gaa.sdk.iap;

import org.json.JSONObject;

/** Read from its JSON. */
public class PurchaseData {
    private final JSONObject fields;

    public PurchaseData(JSONObject fields) {
        this.fields = fields;
    }

    public String getDeveloperPayload() {
        return fields.optString("developerPayload");
    }

    public String getOriginalJson() {
        return fields.toString();
    }
}
