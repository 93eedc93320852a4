/*
 * Click listener that dismisses the SDK's gift pack dialog, whatever view was clicked.
 */
package com.mitetor;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final MiteTor sdk;

    public DismissDialogListener(MiteTor sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View v) {
        sdk.giftPackDialog.dismiss();
    }
}
