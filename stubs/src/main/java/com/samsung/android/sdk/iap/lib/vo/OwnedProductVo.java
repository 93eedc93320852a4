/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

/**
 * Set by letter as PurchaseVo is read: l the item id, d the purchase id, j the purchase's JSON, i
 * the pass-through parameter, h the payment id (l and h are not kept).
 */
public class OwnedProductVo {
    String d, j, i;

    public void l(String value) {
    }

    public void d(String value) {
        d = value;
    }

    public void j(String value) {
        j = value;
    }

    public void i(String value) {
        i = value;
    }

    public void h(String value) {
    }

    public String getPurchaseId() {
        return d;
    }

    public String getPassThroughParam() {
        return i;
    }

    public String getJsonString() {
        return j;
    }
}
