package com.mitetor.ui;

import android.app.Activity;
import android.widget.Toast;

public class GiftPackPresenter {

    public static Toast create(Activity activity, String text, int duration) {
        return Toast.makeText(activity, text, duration);
    }

    public void redeem(String code) {
    }
}
