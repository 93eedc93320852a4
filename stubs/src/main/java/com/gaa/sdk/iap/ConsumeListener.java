/*
 * Stand-in for ONE store IAP (not served by any registry here). See README.md.
 */
package com.gaa.sdk.iap;

public interface ConsumeListener {
    void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData);
}
