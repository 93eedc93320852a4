package com.mitetor.samsungpay;

import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.mitetor.uluinterface.SamsungProductQueryListener;

import java.util.ArrayList;

/**
 * Reports success only when the error object is present and its error code is 0. A null error
 * object is reported as a failure with a fixed message.
 */
public class ProductListCallback implements OnGetProductsDetailsListener {
    public final SamsungPayManager manager;
    public final SamsungProductQueryListener listener;

    public ProductListCallback(SamsungPayManager manager, SamsungProductQueryListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onGetProducts(ErrorVo _errorVO, ArrayList<ProductVo> _productList) {
        if (_errorVO != null) {
            if (_errorVO.getErrorCode() == 0) {
                listener.onQuerySuccess(_productList);
            } else {
                listener.onQueryFail(_errorVO.getErrorString());
            }
        } else {
            listener.onQueryFail("_errorVO =null");
        }
    }
}
