/*
 * Callback that receives a BaseDialog once that dialog is ready for use.
 */
package com.mitetor.uluinterface;

import com.mitetor.utils.BaseDialog;

public interface DialogCallback {

    void  onDialogReady(BaseDialog dialog);
}
