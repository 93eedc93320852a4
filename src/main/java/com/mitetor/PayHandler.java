/*
 * Main-thread dispatcher for a BasePayManager's messages. 5 shows the loading dialog. 6 dismisses
 * it and passes the product reply to handleProductResult. -2 reruns checkOrder with the saved
 * verifyParams. Other codes are ignored.
 */
package com.mitetor;

import android.os.Handler;
import android.os.Message;

public class PayHandler extends Handler {
    public final BasePayManager controller;

    public PayHandler(BasePayManager controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // product query finished, obj holds the response
            case 6:
                controller.loadingDialog.dismiss();
                controller.handleProductResult(msg);
                break;
            case 5:
                controller.loadingDialog.show();
                break;
            // retry the order check
            case -2:
                controller.checkOrder(controller.verifyParams.toString());
                break;
        }
    }
}
