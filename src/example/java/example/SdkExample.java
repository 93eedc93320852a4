/*
 * Points HttpUtils at the backend and inits the shared ULUManager with key-1000. It then waits for
 * googleLoginFlag to leave 0, which the code takes as init having finished; later examples reuse
 * this initialised instance. One order and role then go through pay on channel 0 and, after
 * switching to channel 14, through the channel chooser dialog.
 */
package example;

import android.app.Activity;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.ULUManager;
import com.mitetor.utils.HttpUtils;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.backend.Backend;
import support.SdkEvents;
import support.Wait;

import static org.robolectric.Shadows.shadowOf;

/** Init, products, pay and order check on the base channel (0), then a pay on channel 14. */
class SdkExample {
    static void run(Activity activity, Backend backend) {
        HttpUtils.setServer(backend.url());
        ULUManager sdk = ULUManager.getInstance();
        SdkEvents events = new SdkEvents();
        sdk.init(activity, "key-1000", events);
        Wait.until(() -> sdk.googleLoginFlag != 0);
        Example.print("sdk", "init → channel " + sdk.channelId + ", googleLoginFlag " + sdk.googleLoginFlag);
        // The id list mixes p1 and p2 with "nope", and the reported result shows how the lookup
        // treats all three.
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("p1", "p2", "nope"));
        Example.print("sdk", "getProductList" + ids + " → " + events.next(() -> sdk.getProductList(ids, events), 1));
        ULUOrder order = new ULUOrder();
        order.setUluProductId("p1");
        order.setExtraData("chest-17");
        ULURole role = new ULURole();
        role.setRoleId("r1");
        role.setServerId("s1");
        Example.print("sdk", "pay(p1) → " + events.next(() -> sdk.pay(order, role, events), 1));
        Example.print("sdk", "checkOrder → " + events.next(() -> sdk.checkOrder(events), 1));
        // A game built for channel 14 sets up the channels it offers, and the player picks one.
        sdk.channelId = 14;
        sdk.payInit(new Integer[]{0});
        sdk.pay(order, role, events);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        Example.print("sdk 14", "pay(p1) → chooser " + Arrays.toString(chooser.getItems()));
        // Clicking item 0 of the chooser continues the pay on the first listed channel; it runs
        // inside next, so its callback is awaited.
        Example.print("sdk 14", "pick " + chooser.getItems()[0] + " → " + events.next(() -> chooser.clickOnItem(0), 1));
    }
}
