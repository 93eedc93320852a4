/*
 * Receives the purchase-flow result. On success each purchase is stored on the manager, saved with
 * its ULU order id through DeviceInfo.setOrderInfo, marked purchased, turned into verification
 * parameters and passed to afterPurchase. Response 1, user cancellation, calls the manager's
 * cancel path, and every other result fails the pay with the debug message.
 */
package com.mitetor.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mitetor.utils.DeviceInfo;

import java.util.List;

public class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final GooglePayManager manager;

    public PurchaseUpdateListener(GooglePayManager pm) {
        manager = pm;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response 0 with an empty list falls to the last branch and fails the pay.
        if (billingResult.getResponseCode() == 0 && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                GooglePayManager.setPurchase(manager, purchase);
                DeviceInfo.setOrderInfo(GooglePayManager.buildOrderJson(manager, GooglePayManager.getOrderId(manager), GooglePayManager.getPurchase(manager).getOrderId()));
                GooglePayManager.setPurchased(manager, true);
                GooglePayManager.processPurchase(manager, GooglePayManager.getPurchase(manager));
                manager.afterPurchase();
            }
        } else if (billingResult.getResponseCode() == 1) {
            GooglePayManager.cancelPurchase(manager);
        } else {
            GooglePayManager.notifyBillingError(manager, billingResult.getDebugMessage());
        }
    }
}
