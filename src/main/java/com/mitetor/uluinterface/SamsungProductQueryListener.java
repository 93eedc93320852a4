/*
 * Reports a Samsung IAP product query: the ProductVo list found, or an error message.
 */
package com.mitetor.uluinterface;

import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.List;

public interface SamsungProductQueryListener {

    void onQuerySuccess(List<ProductVo> products);

    void onQueryFail(String error);
}
