/*
 * Handles the purchase result from the in-app purchase library. A successful consumable purchase
 * is copied into the manager's owned product, and the owned list is queried again. Failures and
 * the already-owned case go to the manager's notify methods. The error object is logged last
 * whenever it is present, including on success.
 */
package com.mitetor.samsungpay;

import android.util.Log;

import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

public class PaymentCallback implements OnPaymentListener {

    public final SamsungPayManager manager;

    public PaymentCallback(SamsungPayManager manager) {
        this.manager = manager;
    }

    /**
     * Continues only when the error object is present with error code 0 and the purchase is
     * non-null. The purchase is then copied into a new owned product, and the owned list is
     * queried again.
     */
    @Override
    public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
        if (errorVo != null && errorVo.getErrorCode() == 0) {
            if (purchaseVo != null) {
                Log.d(SamsungPayManager.getPurchaseTag(manager), purchaseVo.dump());
                // When getIsConsumable() is false, nothing is recorded or reported.
                if (purchaseVo.getIsConsumable()) {
                    // A fresh object replaces any owned product stored earlier, so no field from
                    // an older item carries over.
                    SamsungPayManager.setOwnedProduct(manager, new OwnedProductVo());
                    SamsungPayManager.getOwnedProduct(manager).setItemId(purchaseVo.getItemId());
                    SamsungPayManager.getOwnedProduct(manager).setPurchaseId(purchaseVo.getPurchaseId());
                    String purchaseData = purchaseVo.getJsonString();
                    SamsungPayManager.getOwnedProduct(manager).setJsonString(purchaseData);
                    SamsungPayManager.getOwnedProduct(manager).setPassThroughParam(purchaseVo.getPassThroughParam());
                    SamsungPayManager.getOwnedProduct(manager).setPaymentId(purchaseVo.getPaymentId());
                    SamsungPayManager.setPurchased(manager, true);
                    SamsungPayManager.setOwnedProductId(manager, SamsungPayManager.getOwnedProduct(manager));
                    // The owned product id is set before this query starts, so it is already in
                    // place when the query runs.
                    manager.queryOwnedProducts();
                }
            } else {
                // A success code without a purchase is reported as a failure with a fixed message.
                Log.e(SamsungPayManager.getErrorTag(manager), "_purchaseVo: null");
                SamsungPayManager.notifyPayFailure(manager, "_purchaseVo: null");
            }
        } else if (errorVo == null) {
            SamsungPayManager.notifyPayFailure(manager, "_errorVo: null");
        } else if (errorVo.getErrorCode() == 1) {
            // Error code 1 is reported as already paid rather than as a failure.
            SamsungPayManager.notifyAlreadyPaid(manager);
        } else {
            SamsungPayManager.notifyPayFailure(manager, errorVo.getErrorString());
        }

        if (errorVo != null) {
            // This is logged even on success, after the outcome has been reported.
            Log.e(SamsungPayManager.getPaymentTag(manager), errorVo.dump());
        }

    }
}
