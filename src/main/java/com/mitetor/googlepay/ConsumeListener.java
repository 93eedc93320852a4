/*
 * Handles the reply to consumeAsync: response 0 tells the order callback of success; otherwise it
 * ends an order check that found an order with failure and reports a pay failure.
 */
package com.mitetor.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.mitetor.CheckOrderStatus;

public class ConsumeListener implements ConsumeResponseListener {
    public final GooglePayManager manager;

    public ConsumeListener(GooglePayManager pm) {
        manager = pm;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == 0) {
            GooglePayManager.getPrimaryListener(manager).onSuccess();
        } else {
            if (GooglePayManager.getCheckStatus(manager) == CheckOrderStatus.HAS_ORDER) {
                GooglePayManager.setCheckStatus(manager, CheckOrderStatus.CHECK_END);
                GooglePayManager.getCheckOrderListener(manager).onCheckOrderFail(billingResult.getDebugMessage());
            }

            // A reference comparison: the pay failure is skipped only when the order callback is
            // the same object as the fallback listener.
            if (GooglePayManager.getOrderListener(manager) != GooglePayManager.getFallbackListener(manager)) {
                GooglePayManager.reportBillingError(manager, billingResult.getDebugMessage());
            }
        }
    }
}
