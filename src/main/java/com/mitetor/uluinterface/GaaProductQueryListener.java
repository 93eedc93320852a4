/*
 * Reports a GAA IAP product query: the ProductDetail list, or an error message.
 */
package com.mitetor.uluinterface;

import com.gaa.sdk.iap.ProductDetail;

import java.util.List;

public interface GaaProductQueryListener {

    void onQuerySuccess(List<ProductDetail> products);

    void onQueryFail(String error);
}
