package com.mitetor.uluinterface;

import java.util.List;

public interface SamsungProductQueryListener {

    void onQuerySuccess(List<com.samsung.android.sdk.iap.lib.e.e_2> products);

    void onQueryFail(String error);
}
