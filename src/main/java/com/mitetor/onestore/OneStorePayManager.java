package com.mitetor.onestore;

import android.app.Activity;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.uluinterface.ULUcheckOrderListenter;
import com.mitetor.view.LoadingDialog;

import java.util.List;

public class OneStorePayManager {
    public static OneStorePayManager instance;

    public static OneStorePayManager getInstance() {
        if (instance == null) {
            instance = new OneStorePayManager();
        }
        return instance;
    }

    public void init(Activity activity, LoadingDialog loadingDialog) {
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
    }

    public void queryProducts(List<String> ids, ULUGetProductListener listener) {
    }

    public void checkOrder(ULUcheckOrderListenter listener) {
    }

    public void release() {
    }
}
