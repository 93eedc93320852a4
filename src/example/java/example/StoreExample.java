package example;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.ULUManager;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.backend.Backend;
import support.SdkEvents;

/**
 * Google Play (channel 2), after the sdk's init: products at the store's prices, a pay the player
 * cancels, one the player pays (the stand-in store is told to let it through), an order check.
 */
class StoreExample {
    static void run(Activity activity, Backend backend) {
        ULUManager sdk = ULUManager.getInstance();
        SdkEvents events = new SdkEvents();
        sdk.payInit(new Integer[]{2});
        sdk.channelId = 2;
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("p1", "p2"));
        Example.print("google", "getProductList" + ids + " → " + events.next(() -> sdk.getProductList(ids, events), 1));
        ULUOrder order = new ULUOrder();
        order.setUluProductId("p2");
        order.setExtraData("chest-18");
        ULURole role = new ULURole();
        role.setRoleId("r1");
        role.setServerId("s1");
        Example.print("google", "pay(p2), the player cancels → " + events.next(() -> sdk.pay(order, role, events), 1));
        BillingClient.approveNextPurchase();
        Example.print("google", "pay(p2), the player pays → " + events.next(() -> sdk.pay(order, role, events), 1));
        Example.print("google", "checkOrder → " + events.next(() -> sdk.checkOrder(events), 1));
    }
}
