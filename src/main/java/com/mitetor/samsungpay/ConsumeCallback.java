/*
 * Handles the in-app purchase library's reply to a consume request. On success it walks the
 * consumed items and, for each one consumed, clears the manager's pending-consume flag and
 * notifies the owned listener. On an error it ends a pending order check with a failure and logs
 * the error.
 */
package com.mitetor.samsungpay;

import android.util.Log;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.mitetor.CheckOrderStatus;

import java.util.ArrayList;
import java.util.Iterator;

public class ConsumeCallback implements OnConsumePurchasedItemsListener {
    public final SamsungPayManager manager;

    public ConsumeCallback(SamsungPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsumePurchasedItems(ErrorVo _errorVO, ArrayList<ConsumeVo> _consumeList) {
        // Error code 0 means the consume request itself succeeded, but each item still carries its
        // own status code.
        if (_errorVO.getErrorCode() == 0) {
            // A null list on success does nothing and notifies no one.
            if (_consumeList != null) {
                try {
                    Iterator iterator = _consumeList.iterator();
                    while (iterator.hasNext()) {
                        ConsumeVo item = (ConsumeVo) iterator.next();
                        // Each item whose status code is 0 clears the flag and calls onReady. Several
                        // successful items therefore call onReady several times.
                        if (item.getStatusCode() == 0) {
                            SamsungPayManager.setPendingConsume(manager, false);
                            SamsungPayManager.getOwnedListener(manager).onReady();
                        } else {
                            Log.e(SamsungPayManager.getConsumeTag(manager),
                                    "onConsumePurchasedItems: statuscode " + item.getStatusCode());
                        }
                    }
                } catch (Exception ex) {
                    // An exception while walking the list is logged, and the items after the
                    // failing one are skipped.
                    Log.e(SamsungPayManager.getExceptionTag(manager), "onConsumePurchasedItems: Exception " + ex);
                }
            }
        } else {
            // Only a check already at HAS_ORDER is closed and reported. Moving it to CHECK_END
            // means a repeat error reports no second failure.
            if (SamsungPayManager.getConsumeStatus(manager) == CheckOrderStatus.HAS_ORDER) {
                SamsungPayManager.setConsumeStatus(manager, CheckOrderStatus.CHECK_END);
                SamsungPayManager.getConsumeCallback(manager).onCheckOrderFail(_errorVO.getErrorString());
            }
            Log.e(SamsungPayManager.getFailTag(manager), "onConsumePurchasedItem: IAP_ERROR code[" + _errorVO.getErrorCode() + "], message[" + _errorVO.getErrorString() + "]");
        }

    }
}
