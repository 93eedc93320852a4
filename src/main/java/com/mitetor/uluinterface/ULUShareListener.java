/*
 * Share outcome: success, cancel, or failure with a message.
 */
package com.mitetor.uluinterface;

public interface ULUShareListener {

    void onShareSuccess();

    void onShareCancel();

    void onShareFailed(String msg);
}
