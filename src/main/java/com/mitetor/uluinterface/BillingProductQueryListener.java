package com.mitetor.uluinterface;

import java.util.List;

    public interface BillingProductQueryListener {

        void onQuerySuccess(List<com.android.billingclient.api.j> products);

        void onQueryFail(String error);
    }
