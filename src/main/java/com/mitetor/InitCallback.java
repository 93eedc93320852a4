/*
 * Relays the payment layer's init outcome to a BasePayManager. Success logs, then runs
 * afterPayInit followed by continuePay in that order. Failure reports a pay failure only when
 * payPending is set, clearing the flag first.
 */
package com.mitetor;

import com.mitetor.uluinterface.InitListener;
import com.mitetor.utils.Logger;

public class InitCallback implements InitListener {
    public final BasePayManager controller;

    public InitCallback(BasePayManager controller) {
        this.controller = controller;
    }

    @Override
    public void onInitSuccess() {
        Logger.getInstance().log(controller.tag, "pay int success");
        controller.afterPayInit();
        controller.continuePay();
    }

    @Override
    public void onInitFail(String failMessage) {
        // A payment waiting for the init fails with it; continuePay is not called.
        Logger.getInstance().log(controller.tag, "pay int Fail");
        if (controller.payPending) {
            controller.payPending = false;
            controller.notifyPayFail(failMessage);
        }
    }
}
