/*
 * Runs on the handler's looper and turns the two message codes into a change of the manager's
 * loading dialog and, for a reply, the hand-off of that reply for parsing.
 */
package com.mitetor.razerpay;

import android.os.Handler;
import android.os.Message;

public class PayHandler extends Handler {
    public final RazerPayManager manager;

    public PayHandler(RazerPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 5: product query started, 12: product query response arrived
            case 5:
                RazerPayManager.getDialog(manager).show();
                break;
            case 12:
                RazerPayManager.getDialog(manager).dismiss();
                // msg.obj holds the reply body String, which parseProducts checks for emptiness
                // before parsing.
                RazerPayManager.forwardQueryResponse(manager, msg);
                break;
            default:
                break;
        }
    }
}
