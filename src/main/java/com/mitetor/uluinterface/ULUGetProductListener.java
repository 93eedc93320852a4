/*
 * Receives the queried product list, or the text of the failure.
 */
package com.mitetor.uluinterface;

import com.mitetor.Bean.ULUProduct;

import java.util.List;

public interface ULUGetProductListener {

    void onQuerySuccess(List<ULUProduct> products);

    void onQueryFail(String error);
}
