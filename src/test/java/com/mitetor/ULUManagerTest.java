/*
 * Tests the SDK's default channel: init, product lists, order creation and checking, check
 * retries, the channel-14 chooser, activity-result routing, destroy and failure texts. Most tests
 * call the sdk and compare what the events listener records. Others inspect manager fields such as
 * retryCount, handler messages or checkStatus, and the order info kept through DeviceInfo. The
 * main looper is advanced by hand where delayed work must run, as for the probe start after init
 * and the retries of a check.
 */
package com.mitetor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;

import com.mitetor.ad.ResourceHelper;
import com.mitetor.ui.ThirdPartyLogin;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.SignUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.SdkTest;
import support.Wait;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ULUManagerTest extends SdkTest {
    /**
     * Text shown when a reply never arrives; used by the retry test and for the empty product
     * reply.
     */
    private static final String NO_NETWORK = "Network unavailable, please try again later";

    @Test
    public void initKeepsTheBackendsConfigAndStartsTheRest() {
        // googleLoginFlag reaching 1 is taken as init having finished; by then the progress dialog
        // must be closed and the default manager set as baseChannel.
        Wait.until(() -> sdk.googleLoginFlag == 1);
        assertFalse(sdk.progressDialog.isShowing());
        assertSame(DefaultPayManager.getInstance(), sdk.baseChannel);
        // ProbeManager gets the sdk only after three seconds of main-looper time, so it is still
        // null here.
        assertNull(ProbeManager.getInstance().sdk);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(sdk, ProbeManager.getInstance().sdk);
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the context shows that ULUOnResume sets it again, to the resumed activity's
        // application.
        ResourceHelper.context = null;
        sdk.ULUOnResume(resumed);
        assertSame(resumed.getApplication(), ResourceHelper.context);
    }

    @Test
    public void productsComeFromTheCatalogueLeavingUnknownIdsOut() {
        // The default channel prices in USD, and the unknown id nope is left out of the list.
        assertEquals(asList("products:p1 0.99 USD $0.99:p2 4.99 USD $4.99"),
                events.next(() -> sdk.getProductList(new ArrayList<>(asList("p1", "p2", "nope")), events), 1));
    }

    @Test
    public void payCreatesTheOrderAndChecksIt() throws Exception {
        assertEquals(asList("paid:UO1000000001:chest-p1"), events.next(() -> sdk.pay(order("p1"), role(), events), 1));
        JSONObject order = backend.orders.get("UO1000000001");
        assertEquals("finished", order.getString("state"));
        assertEquals("chest-p1", order.getString("extraData"));
        // A finished pay empties the saved order info, so a later checkOrder has no open order to
        // ask about.
        assertEquals("", DeviceInfo.getOrderInfo());
        // An unknown product fails before any order exists, so the order id is null and the text
        // carries the product JSON sent.
        assertEquals(asList("payFail:null:no such product: [{\"id\":\"nope\"}]:chest-nope"),
                events.next(() -> sdk.pay(order("nope"), role(), events), 1));
    }

    @Test
    public void checkOrderAsksTheBackendAboutTheOrderLeftOpen() throws Exception {
        assertEquals(asList("checked:false"), events.next(() -> sdk.checkOrder(events), 1));
        // An order created at the backend whose check never came back, as a lost reply leaves it.
        JSONObject body = new JSONObject().put("gameId", "1000").put("uluProductId", "p1").put("channelId", 0);
        String orderId = new JSONObject(HttpUtils.post(SignUtils.signed(body), HttpUtils.payConfigUrl, false)).getString("data");
        String orderInfo = new JSONObject().put("uluOrderId", orderId).toString();
        DeviceInfo.setOrderInfo(orderInfo);
        // The first check of the saved order reports true and clears the saved info, so the next
        // check reports false.
        assertEquals(asList("checked:true"), events.next(() -> sdk.checkOrder(events), 1));
        assertEquals(asList("checked:false"), events.next(() -> sdk.checkOrder(events), 1));
        DeviceInfo.setOrderInfo(orderInfo);
        // Restoring the same order info makes the backend refuse the repeated check with code
        // 2003.
        assertEquals(asList("checkFail:Request failed (code 2003)"), events.next(() -> sdk.checkOrder(events), 1));
        sdk.channelId = 10;
        // The event is read right after the call without waiting, so on channel 10 checkOrder
        // reports false synchronously.
        sdk.checkOrder(events);
        assertEquals("checked:false", events.get(events.size() - 1));
    }

    @Test
    public void aCheckWithoutReplyIsRetriedFourTimesThenShowsNoNetwork() {
        DeviceInfo.setOrderInfo("{\"uluOrderId\":\"UO1000000001\"}");
        // With the backend stopped, every check request gets no reply.
        backend.stop();
        sdk.checkOrder(events);
        for (int retry = 1; retry <= 4; retry++) { // each retry waits for the one before to fail
            int failed = retry;
            // Each failure raises retryCount and posts message -2 on the manager's handler. Idling
            // five seconds of main-looper time runs that retry, so with the first check this makes
            // five attempts in all.
            Wait.until(() -> sdk.baseChannel.retryCount == failed && sdk.baseChannel.handler.hasMessages(-2));
            // No toast may appear while retries remain.
            assertNull(ShadowToast.getTextOfLatestToast());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        // After the last retry fails, retryCount is back at 0 and the saved order info is kept, so
        // the order can still be checked later.
        assertEquals(0, sdk.baseChannel.retryCount);
        assertEquals("{\"uluOrderId\":\"UO1000000001\"}", DeviceInfo.getOrderInfo());
    }

    @Test
    public void channel14PaysOnTheChannelThePlayerPicks() {
        sdk.channelId = 14;
        // Channel 14 with payInit of channel 0 shows a chooser listing Wallet then Coda; picking
        // the first item completes the pay.
        sdk.payInit(new Integer[]{0});
        sdk.pay(order("p1"), role(), events);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Wallet, Coda", String.join(", ", chooser.getItems()));
        assertEquals(asList("paid:UO1000000001:chest-p1"), events.next(() -> chooser.clickOnItem(0), 1));
    }

    @Test
    public void activityResultsWithoutTheirManagerAreSwallowed() {
        List<Integer> codes = new ArrayList<>();
        // Replaces the login manager with one that records each request code it receives, to see
        // which results reach it.
        sdk.loginManager = new ThirdPartyLogin(sdk.progressDialog, activity) {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                codes.add(requestCode);
            }
        };
        DeviceInfo.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        // Before the MyCard and channel-7 managers exist, results for 9999 and 10005 are dropped,
        // as are 10001 and 1; only 10000 is recorded.
        for (int code : new int[]{10001, 9999, 10005, 1, 10000}) {
            sdk.ULUOnActivityResult(code, Activity.RESULT_OK, null);
        }
        assertEquals(asList(10000), codes);
        // Once each manager is set up, its request code is also recorded: 9999 after
        // initMycardPay, 10005 after payInit with channel 7.
        sdk.initMycardPay();
        sdk.ULUOnActivityResult(9999, Activity.RESULT_OK, null);
        sdk.payInit(new Integer[]{7});
        sdk.ULUOnActivityResult(10005, Activity.RESULT_OK, null);
        assertEquals(asList(10000, 9999, 10005), codes);
    }

    @Test
    public void destroyReleasesThePayInitChannelsTwoThreeAndFour() {
        // payInit with 2 and 0 creates the Google manager and baseChannel. Destroy removes the
        // pending -2 message only from the Google manager's handler.
        sdk.payInit(new Integer[]{2, 0});
        sdk.googlePayManager.handler.sendEmptyMessageDelayed(-2, 1000);
        sdk.baseChannel.handler.sendEmptyMessageDelayed(-2, 1000);
        sdk.ULUOnDestory(activity);
        assertFalse(sdk.googlePayManager.handler.hasMessages(-2));
        assertTrue(sdk.baseChannel.handler.hasMessages(-2));
    }

    @Test
    public void failedRepliesTellTheListenerWhy() {
        String[][] productReplies = {
                {"", NO_NETWORK},
                {"{}", "Request failed (code 1)"},
                {"{\"code\":5,\"msg\":\"closed\"}", "closed"},
                {"not json", "Request failed (code 0)"},
                {"{\"code\":0,\"data\":[{\"price\":\"free\"}]}", "Request failed (code 0)"}};
        // Raw replies go straight to handleProductResult. Empty means no network, a missing code
        // reads as 1 and a nonzero code reports msg. Unparsable JSON and an unparsable price both
        // report code 0.
        sdk.baseChannel.productListener = events;
        for (String[] reply : productReplies) {
            Message msg = Message.obtain();
            msg.obj = reply[0];
            sdk.baseChannel.handleProductResult(msg);
            assertEquals("queryFail:" + reply[1], events.get(events.size() - 1));
        }
        // An empty JSON reply to the order check is reported as code -4, both to the pay listener
        // and as a toast.
        backend.on("/pay/checkOrder", body -> new JSONObject());
        assertEquals(asList("payFail:UO1000000001:Request failed (code -4):chest-p1"),
                events.next(() -> sdk.pay(order("p1"), role(), events), 1));
        assertEquals("Request failed (code -4)", ShadowToast.getTextOfLatestToast());
    }
}
