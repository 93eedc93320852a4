/*
 * Handles the owned-items reply from the in-app purchase library and advances the manager's
 * order-check states. When an item is owned, it is stored as the manager's owned product and the
 * payment helper is told. When none is owned, a check in progress ends with no order and the owned
 * helper is told it is ready. On an error, a check in progress ends with a failure and the error
 * helper gets the message.
 */
package com.mitetor.samsungpay;

import android.util.Log;

import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.mitetor.CheckOrderStatus;

import java.util.ArrayList;

public class OwnedProductsCallback implements OnGetOwnedListListener {
    public final SamsungPayManager manager;

    public OwnedProductsCallback(SamsungPayManager manager) {
        this.manager = manager;
    }

    /**
     * A present error object with error code 0 means the list arrived. Only its first owned item
     * is used.
     */
    @Override
    public void onGetOwnedProducts(ErrorVo _errorVO, ArrayList<OwnedProductVo> _ownedList) {
        Log.v(SamsungPayManager.getTag(manager), "onGetOwnedProducts");
        if (_errorVO != null && _errorVO.getErrorCode() == 0) {
            Log.d(SamsungPayManager.getDebugTag(manager), "onGetOwnedProducts: ");
            boolean hasItem = _ownedList.size() > 0;
            if (hasItem) {
                // Only a check still at START_CHECK moves to HAS_ORDER, so a later reply does not
                // change a state that has already moved on.
                if (SamsungPayManager.getCheckStatus(manager) == CheckOrderStatus.START_CHECK) {
                    SamsungPayManager.setCheckStatus(manager, CheckOrderStatus.HAS_ORDER);
                }
                // The owned product stored earlier, for example by PaymentCallback, is replaced by
                // the first listed item.
                SamsungPayManager.setOwnedProduct(manager, _ownedList.get(0));
                SamsungPayManager.setOwned(manager, true);
                SamsungPayManager.setOwnedProductId(manager, SamsungPayManager.getOwnedProduct(manager));
                SamsungPayManager.getPaymentHelper(manager).onOwned();
            } else {
                // A check at START_CHECK that finds nothing ends here, and its callback is told
                // that no pending order exists.
                if (SamsungPayManager.getPurchaseCheckStatus(manager) == CheckOrderStatus.START_CHECK) {
                    SamsungPayManager.setPurchaseCheckStatus(manager, CheckOrderStatus.NO_ORDER);
                    SamsungPayManager.setOrderStatus(manager, CheckOrderStatus.CHECK_END);
                    SamsungPayManager.getCallback(manager).onCheckOrderSuccess(false);
                }
                SamsungPayManager.getOwnedHelper(manager).onReady();
            }
        } else {
            // A check at START_CHECK ends at CHECK_END, and its callback receives the error
            // string.
            if (SamsungPayManager.getCheckOrderStatus(manager) == CheckOrderStatus.START_CHECK) {
                SamsungPayManager.setCheckOrderStatus(manager, CheckOrderStatus.CHECK_END);
                SamsungPayManager.getOrderCallback(manager).onCheckOrderFail(_errorVO.getErrorString());
            }
            SamsungPayManager.getErrorHelper(manager).onError(_errorVO.getErrorString());
        }
    }
}
