/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

/** A purchase: whether it is consumable, its ids, its JSON; dump() all fields. */
public class PurchaseVo {
    private final boolean consumable;
    private final String itemId, purchaseId, jsonString, passThroughParam, paymentId;

    public PurchaseVo(boolean consumable, String itemId, String purchaseId, String jsonString, String passThroughParam, String paymentId) {
        this.consumable = consumable;
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.jsonString = jsonString;
        this.passThroughParam = passThroughParam;
        this.paymentId = paymentId;
    }

    public String dump() {
        return "consumable: " + consumable + ", " + itemId + ", " + purchaseId + ", " + jsonString + ", " + passThroughParam + ", " + paymentId;
    }

    public boolean getIsConsumable() {
        return consumable;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
