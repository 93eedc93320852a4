/*
 * Main-thread handler for MiteTor. what 5 shows the progress dialog, and what 6 hides it and
 * passes the reply string in obj to parseInitResponse; other codes are ignored.
 * ChannelRequestRunnable is the sender of what 6.
 */
package com.mitetor;

import android.os.Handler;
import android.os.Message;

public class ResultMessageHandler extends Handler {

    public final MiteTor sdk;

    public ResultMessageHandler(MiteTor sdk) {
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                sdk.progressDialog.dismiss();
                String result = (String) msg.obj;
                sdk.parseInitResponse(result);
                break;
            case 5:
                sdk.progressDialog.show();
                break;
        }

    }
}
