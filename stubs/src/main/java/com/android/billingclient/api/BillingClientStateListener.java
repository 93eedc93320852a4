/*
 * Stand-in for Google Play Billing (not served by any registry here). See README.md.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
