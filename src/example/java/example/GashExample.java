/*
 * Runs product lookup and pay on channels 8, 6 and 7 of the shared ULUManager, changing only
 * channelId between passes. payInit and initMycardPay run once before the loop, so every pass
 * reuses that setup along with the same order and role. Channels 6 and 7 get a single pay. Channel
 * 8 pays twice, with GashClient answering the GASH step first as paid and then as cancelled.
 */
package example;

import android.app.Activity;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.ULUManager;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.backend.Backend;
import support.GashClient;
import support.SdkEvents;

/**
 * Products and pay on GASH (8), where the player pays once and cancels once, then on mycard (6)
 * and the game channel (7).
 */
class GashExample {
    static void run(Activity activity, Backend backend) {
        ULUManager sdk = ULUManager.getInstance();
        SdkEvents events = new SdkEvents();
        ULUOrder order = new ULUOrder();
        order.setUluProductId("p1");
        order.setExtraData("chest-8");
        ULURole role = new ULURole();
        role.setRoleId("r1");
        role.setServerId("s1");
        sdk.payInit(new Integer[]{8, 7});
        sdk.initMycardPay();
        for (int channel : new int[]{8, 6, 7}) {
            sdk.channelId = channel;
            String part = "channel " + channel;
            ArrayList<String> ids = new ArrayList<>(Arrays.asList("p1", "p2"));
            Example.print(part, "getProductList" + ids + " → " + events.next(() -> sdk.getProductList(ids, events), 1));
            if (channel != 8) {
                Example.print(part, "pay(p1) → " + events.next(() -> sdk.pay(order, role, events), 1));
                continue;
            }
            for (boolean paid : new boolean[]{true, false}) {
                // GashClient.run is called inside the action given to next, right after pay, so
                // the GASH side answers while next is still waiting for its one callback.
                Example.print(part, "pay(p1), " + (paid ? "paid" : "cancelled") + " at GASH → " + events.next(() -> {
                    sdk.pay(order, role, events);
                    GashClient.run(activity, sdk, paid);
                }, 1));
            }
        }
    }
}
