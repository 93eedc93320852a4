/*
 * Passes a SKU details reply to the given listener, calling onQuerySuccess only for response 0
 * with a non-empty list.
 */
package com.mitetor.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.mitetor.uluinterface.BillingProductQueryListener;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {
    public final GooglePayManager manager;
    public final BillingProductQueryListener listener;

    public SkuDetailsListener(GooglePayManager pm, BillingProductQueryListener pql) {
        manager = pm;
        listener = pql;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult != null && billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            listener.onQuerySuccess(skuDetailsList);
        } else {
            // An OK reply with no SKUs also lands here, so the listener never receives an empty
            // list as success; a null result gets a fixed message.
            listener.onQueryFail(billingResult != null ? billingResult.getDebugMessage() : "billing result is null");
        }
    }
}
