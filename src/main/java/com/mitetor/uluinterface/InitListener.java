/*
 * Callback for initialization: success, or failure with a message.
 */
package com.mitetor.uluinterface;

public interface InitListener {

    void onInitSuccess();

    void onInitFail(String failMessage);
}
