/*
 * Reports a Play Billing product query: the SkuDetails found, or an error message.
 */
package com.mitetor.uluinterface;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

    public interface BillingProductQueryListener {

        void onQuerySuccess(List<SkuDetails> products);

        void onQueryFail(String error);
    }
