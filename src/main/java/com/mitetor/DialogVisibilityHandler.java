/*
 * Main-thread handler for GashPayManager. what 5 shows the loading dialog, what 9 hides it and
 * passes the message to processMessage, and other codes are ignored.
 */
package com.mitetor;

import android.os.Handler;
import android.os.Message;

public class DialogVisibilityHandler extends Handler {

    public final GashPayManager gashPayManager;

    public DialogVisibilityHandler(GashPayManager gashPayManager) {
        this.gashPayManager = gashPayManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 9: {
                // ProductListRunnable sends what 9 with the product list reply in obj.
                gashPayManager.loadingDialog.dismiss();
                gashPayManager.processMessage(msg);
                break;
            }
            case 5: {
                gashPayManager.loadingDialog.show();
                break;
            }
        }
    }
}
