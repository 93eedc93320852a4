/*
 * Records the outcome of the billing connection as the manager's billingError text, "0" on success
 * and "-3" on failure or disconnect, and tells the init listener.
 */
package com.mitetor.googlepay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingStateListener implements BillingClientStateListener {
    public final GooglePayManager manager;

    public BillingStateListener(GooglePayManager pm) {
        manager = pm;
    }

    @Override
    public void onBillingServiceDisconnected() {
        GooglePayManager.setBillingError(manager, "-3");
        GooglePayManager.getInitErrorListener(manager).onInitFail(GooglePayManager.getBillingError(manager));
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // queryProductDetails only proceeds when billingError is "0", so any other outcome makes
        // later product queries fail at once.
        if (billingResult.getResponseCode() == 0) {
            GooglePayManager.setBillingError(manager, "0");
            GooglePayManager.getInitSuccessListener(manager).onInitSuccess();
        } else {
            GooglePayManager.setBillingError(manager, "-3");
            GooglePayManager.getInitFailListener(manager).onInitFail(GooglePayManager.getBillingError(manager));
        }
    }
}
