/*
 * Moves product-query events onto the Looper of the thread that built the manager, showing the
 * loading dialog for message 5 and closing it and parsing the reply for message 12; other codes
 * are ignored.
 */
package com.mitetor.gamesberrypay;

import android.os.Handler;
import android.os.Message;

public class PayHandler extends Handler {
    public final GamesberryPayManager manager;
    public PayHandler(GamesberryPayManager pm){
        manager = pm;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 5: product query started, 12: product query result arrived
        switch (msg.what) {
            case 5:
                GamesberryPayManager.getLoadingDialog(manager).show();
                break;
            case 12:
                GamesberryPayManager.getLoadingDialog(manager).dismiss();
                GamesberryPayManager.handleProductMessage(manager, msg);
                break;
        }

    }
}
