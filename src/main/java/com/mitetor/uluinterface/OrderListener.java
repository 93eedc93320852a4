package com.mitetor.uluinterface;

/**
 * The next step of a pay or an order check: onSuccess when the order is done (or nothing is
 * outstanding), onPending when an order waits for verification, onFail with the reason. The
 * Samsung callbacks name the same three steps onReady, onOwned and onError.
 */
public interface OrderListener {

    void onSuccess();

    void onPending();

    void onFail(String msg);

    default void onReady() {
        onSuccess();
    }

    default void onOwned() {
        onPending();
    }

    default void onError(String msg) {
        onFail(msg);
    }
}
