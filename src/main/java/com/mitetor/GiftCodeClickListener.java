/*
 * Handles a click by reading the gift code field. A code that is not blank after trimming goes to
 * the SDK's giftPackPresenter to redeem; a blank one shows a centred prompt asking for input.
 */
package com.mitetor;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.mitetor.ui.GiftPackPresenter;
import com.mitetor.utils.ResUtils;

public class GiftCodeClickListener implements View.OnClickListener {

    public final MiteTor sdk;
    public final EditText giftCodeInput;
    public final Activity activity;

    public GiftCodeClickListener(MiteTor sdk, EditText giftCodeInput, Activity activity) {
        this.sdk = sdk;
        this.giftCodeInput = giftCodeInput;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty; for example, "  " becomes "" and
        // takes the prompt branch.
        String giftCode = giftCodeInput.getText().toString().trim();
        if (!giftCode.equals("") && !giftCode.isEmpty()) {
            sdk.giftPackPresenter.redeem(giftCode);
        } else {
            // The prompt made by GiftPackPresenter.create is stored on the SDK with
            // setAlertDialog, and then what getGiftPackPresenter returns is centred and shown.
            MiteTor.setAlertDialog(sdk, GiftPackPresenter.create(activity, activity.getString(ResUtils.getStringId("ulu_giftcode_input")), 0));
            MiteTor.getGiftPackPresenter(sdk).setGravity(Gravity.CENTER, 0, 0);
            MiteTor.getGiftPackPresenter(sdk).show();
        }
    }
}
