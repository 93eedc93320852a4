/*
 * Drives the SDK's Gash, Mycard and game payment channels through the base SdkTest's sdk, backend
 * and event recorder. events.next runs an action and returns the events it produced, here always
 * one, written as strings such as "paid:orderId:extra" or "payFail:orderId:reason:extra". Order
 * ids count up from UO1000000001 within each test. The backend keeps each order's state and
 * channel. GashClient completes or cancels a Gash payment; failed replies, both to the product
 * query and to the order check, are turned into the messages asserted here.
 */
package com.mitetor;

import android.app.Activity;
import android.os.Message;

import com.mitetor.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import support.SdkTest;
import support.GashClient;
import support.Wait;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GashMycardGameChannelTest extends SdkTest {

    /**
     * Initialises payment with channel 8 and selects it for later calls.
     */
    private void gash() {
        sdk.payInit(new Integer[]{8});
        sdk.channelId = 8;
    }

    @Test
    public void gashListsProductsAndPaysThroughTheGashClient() throws Exception {
        gash();
        // The unknown id "nope" is left out; each product is listed as id, price, currency and
        // display text.
        assertEquals(asList("products:p1 0.99 USD $0.99:p2 4.99 USD $4.99"),
                events.next(() -> sdk.getProductList(new ArrayList<>(asList("p1", "p2", "nope")), events), 1));
        assertEquals(asList("paid:UO1000000001:chest-p1"), events.next(() -> {
            sdk.pay(order("p1"), role(), events);
            GashClient.run(activity, sdk, true);
        }, 1));
        // A completed payment marks the backend order finished.
        assertEquals("finished", backend.orders.get("UO1000000001").getString("state"));
        assertEquals(asList("payFail:UO1000000002:Payment cancelled:chest-p1"), events.next(() -> {
            sdk.pay(order("p1"), role(), events);
            GashClient.run(activity, sdk, false);
        }, 1));
        // A cancelled payment leaves its order in the created state.
        assertEquals("created", backend.orders.get("UO1000000002").getString("state"));
        // An unknown product fails before any order exists, so the order id is null.
        assertEquals(asList("payFail:null:no such product: [{\"id\":\"nope\"}]:chest-nope"),
                events.next(() -> sdk.pay(order("nope"), role(), events), 1));
    }

    @Test
    public void mycardAndTheGameChannelPayAsTheBaseChannelDoes() throws Exception {
        sdk.initMycardPay();
        sdk.payInit(new Integer[]{7});
        for (int channel : new int[]{6, 7}) {
            sdk.channelId = channel;
            // Channel 6 gives UO1000000001 and channel 7 gives UO1000000002, in loop order.
            String orderId = "UO100000000" + (channel - 5);
            assertEquals(asList("paid:" + orderId + ":chest-p1"), events.next(() -> sdk.pay(order("p1"), role(), events), 1));
            assertEquals(String.valueOf(channel), backend.orders.get(orderId).getString("channelId"));
        }
    }

    @Test
    public void failedGashRepliesTellTheListenerWhy() {
        gash();
        // Each product reply is paired with the message the listener should get: an empty reply
        // reads as no network, "{}" as code 1 and unparsable text as code 0.
        String[][] productReplies = {
                {"", "Network unavailable, please try again later"},
                {"{}", "Request failed (code 1)"},
                {"not json", "Request failed (code 0)"}};
        sdk.shareChannel.productListener = events;
        for (String[] reply : productReplies) {
            Message msg = Message.obtain();
            msg.obj = reply[0];
            // The reply is handed to processMessage as the message's obj, the way a product query
            // reply arrives.
            sdk.shareChannel.processMessage(msg);
            assertEquals("queryFail:" + reply[1], events.get(events.size() - 1));
        }
        // The client reports paid, and the verify reply has no code, then there is no reply.
        backend.on("/pay/checkOrder", body -> new JSONObject());
        assertEquals(asList("payFail:UO1000000001:Request failed (code -1):chest-p1"), paidAndVerified());
        assertEquals("Request failed (code -1)", ShadowToast.getTextOfLatestToast());
        // An address the check request cannot reach gives code 0.
        HttpUtils.verifyUrl = "http://127.0.0.1:1/pay/checkOrder";
        assertEquals(asList("payFail:UO1000000002:Request failed (code 0):chest-p1"), paidAndVerified());
    }

    /**
     * Pays, waits until an activity is started for a result, then reports RESULT_OK with request
     * code 1, so the order check runs.
     */
    private java.util.List<String> paidAndVerified() {
        return events.next(() -> {
            sdk.pay(order("p1"), role(), events);
            Wait.until(() -> shadowOf(activity).getNextStartedActivityForResult() != null);
            sdk.ULUOnActivityResult(1, Activity.RESULT_OK, null);
        }, 1);
    }
}
