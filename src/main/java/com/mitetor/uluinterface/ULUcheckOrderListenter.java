package com.mitetor.uluinterface;

/**
 * onCheckOrderSuccess(false): nothing was outstanding; true: an outstanding order was verified.
 */
public interface ULUcheckOrderListenter {

    void onCheckOrderSuccess(boolean hasOrder);

    void onCheckOrderFail(String msg);
}
