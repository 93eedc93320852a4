/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

/** Set as PurchaseVo is read (the item id and the payment id are not kept). */
public class OwnedProductVo {
    String purchaseId, jsonString, passThroughParam;

    public void setItemId(String value) {
    }

    public void setPurchaseId(String value) {
        purchaseId = value;
    }

    public void setJsonString(String value) {
        jsonString = value;
    }

    public void setPassThroughParam(String value) {
        passThroughParam = value;
    }

    public void setPaymentId(String value) {
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }

    public String getJsonString() {
        return jsonString;
    }
}
