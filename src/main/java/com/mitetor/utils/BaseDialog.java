/*
 * A Dialog subclass that adds nothing beyond the context constructor.
 */
package com.mitetor.utils;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
