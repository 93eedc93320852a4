package com.mitetor.ui;

import com.mitetor.uluinterface.ULUListener;

public class ForgetPasswordDialog {

    public void show(ULUListener listener, int loginType) {
    }
}
