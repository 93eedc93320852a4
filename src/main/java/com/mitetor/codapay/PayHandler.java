/*
 * Delivers messages to CodaPayManager on the handler's looper thread, which lets the worker-thread
 * product query hand its reply to the manager.
 */
package com.mitetor.codapay;

import android.os.Handler;
import android.os.Message;

public class PayHandler extends Handler {
    public final CodaPayManager owner;

    public PayHandler(CodaPayManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 5: show the loading dialog, 10: product query finished
        switch (msg.what) {
            case 5:
                owner.loadingDialog.show();
                break;
            case 10:
                // Dismissed before parsing, so the query callbacks run with the dialog closed.
                owner.loadingDialog.dismiss();
                owner.handleProductResponse(msg);
                break;
        }
    }
}
