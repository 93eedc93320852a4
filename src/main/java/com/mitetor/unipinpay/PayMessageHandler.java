/*
 * Handles messages for a UnipinPay on the handler's thread. Message 11 hides the loading dialog
 * and passes the message to the host's result handling. Message 5 shows the dialog, and any other
 * value is ignored.
 */
package com.mitetor.unipinpay;

import android.os.Handler;
import android.os.Message;

public class PayMessageHandler extends Handler {

        public final UnipinPay host;

        public PayMessageHandler(UnipinPay host) {
            this.host = host;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    UnipinPay.loadingDialogOf(host).dismiss();
                    UnipinPay.handleResult(host, msg);
                    break;
                case 5:
                    UnipinPay.loadingDialogOf(host).show();
                    break;
                default:

            }
        }


    }
