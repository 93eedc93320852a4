/*
 * Payment outcome for an order id, with extra data attached.
 */
package com.mitetor.uluinterface;

public interface ULUPayListenter {

    void onPaySuccess(String orderId, String extraData);

    void onPayFail(String orderId, String msg, String extraData);
}
