package com.mitetor;

import android.app.Activity;
import android.content.Intent;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.view.LoadingDialog;

import java.util.List;

public class MycardManager {
    public static MycardManager instance;

    public static MycardManager getInstance() {
        if (instance == null) {
            instance = new MycardManager();
        }
        return instance;
    }

    public void init(Activity activity, LoadingDialog loadingDialog) {
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
