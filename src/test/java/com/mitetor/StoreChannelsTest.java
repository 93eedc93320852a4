/*
 * Runs the same purchase scenarios once for each store channel, 2, 3 and 4. The channel number
 * chooses the pay manager, the client class whose static owned list holds unconsumed purchases,
 * and the way a purchase is approved or made to fail. Each row of stores gives the backend verify
 * path and the expected p1 and p2 prices. It also gives the texts expected when the store
 * connection or the order check fails. Tests drive sdk.pay, getProductList and checkOrder through
 * events.next, then confirm verification and consumption from backend order state and the owned
 * count.
 */
package com.mitetor;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.PurchaseClient;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.SignUtils;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import support.SdkTest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** Each store channel as a game uses it, against the stand-in store and backend. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StoreChannelsTest extends SdkTest {
    /**
     * Prices read id, amount, currency and formatted price, joined by colons, and nope never
     * appears, so unknown ids are dropped. With code 3 set by storeFails, channel 2 expects -3 on
     * connect and 3 on check, channel 3 expects 3 for both, and channel 4 expects the message.
     */
    @Parameters(name = "channel {0}")
    public static List<Object[]> stores() {
        return asList(new Object[][]{
                {2, "/pay/google/verify", "p1 1.09 EUR €1.09:p2 5.49 EUR €5.49", "-3", "3"},
                {3, "/pay/onestore/verify", "p1 1200.0 KRW ₩1,200:p2 6000.0 KRW ₩6,000", "3", "3"},
                {4, "/pay/samsung/verify", "p1 0.89 GBP £0.89:p2 4.49 GBP £4.49", "Store unavailable", "Store unavailable"}});
    }

    private final int channel;
    private final String verifyPath, prices, connectFailure, checkFailure;

    /**
     * The parameterized runner builds one instance per row of stores, passing the row's values in
     * this order.
     */
    public StoreChannelsTest(int channel, String verifyPath, String prices, String connectFailure, String checkFailure) {
        this.channel = channel;
        this.verifyPath = verifyPath;
        this.prices = prices;
        this.connectFailure = connectFailure;
        this.checkFailure = checkFailure;
    }

    @Before
    public void setUp() throws Exception {
        // payInit with only this channel sets up its manager, and channelId makes pay and
        // checkOrder route to that manager.
        sdk.payInit(new Integer[]{channel});
        sdk.channelId = channel;
    }

    private BasePayManager manager() {
        // Any channel other than 2 or 3 falls through to the Samsung manager; the rows only use 2,
        // 3 and 4.
        return channel == 2 ? sdk.googlePayManager : channel == 3 ? sdk.onestoreManager : sdk.samsungPayManager;
    }

    private List<?> owned() {
        return channel == 2 ? BillingClient.owned : channel == 3 ? PurchaseClient.owned : IapHelper.owned;
    }

    /**
     * Only the next purchase is approved; a pay without this ends as Payment cancelled, as
     * payWithoutAPurchaseIsCancelled expects.
     */
    private void approve() {
        if (channel == 2) BillingClient.approveNextPurchase();
        if (channel == 3) PurchaseClient.approveNextPurchase();
        if (channel == 4) IapHelper.approveNextPayment();
    }

    /** The player owns an unconsumed purchase of p1 bought for the order (Google saves which). */
    private void own(String orderId) throws Exception {
        if (channel == 2) {
            // A channel-2 purchase carries the store's own order id, so the link between backend
            // and store order ids is saved with setOrderInfo. Channels 3 and 4 take the backend
            // order id directly.
            String googleOrderId = BillingClient.own("gems_60", "").getOrderId();
            DeviceInfo.setOrderInfo(new JSONObject().put("uluOrderId", orderId).put("googleOrderId", googleOrderId).toString());
        }
        if (channel == 3) PurchaseClient.own("gems_60", orderId);
        if (channel == 4) IapHelper.own("gems_60", orderId);
    }

    private void storeFails() {
        // All three clients get an error whatever the channel; only the current channel's client
        // is then used.
        BillingClient.error = new BillingResult(3, "Store unavailable");
        PurchaseClient.error = new IapResult(3, "Store unavailable");
        IapHelper.error = new ErrorVo(-1002, "Store unavailable");
    }

    private List<String> pay() {
        // Always pays for p1 with the shared order and role, and collects the single event the pay
        // reports.
        return events.next(() -> sdk.pay(order("p1"), role(), events), 1);
    }

    @Test
    public void productsComeWithTheStoresPrices() {
        assertEquals(asList("products:" + prices),
                events.next(() -> sdk.getProductList(new ArrayList<>(asList("p1", "p2", "nope")), events), 1));
    }

    @Test
    public void payWithoutAPurchaseIsCancelled() throws Exception {
        assertEquals(asList("payFail:UO1000000001:Payment cancelled:chest-p1"), pay());
        // The backend order was created but stays in the created state, since no purchase reached
        // verification.
        assertEquals("created", backend.orders.get("UO1000000001").getString("state"));
    }

    @Test
    public void payWithAPurchaseIsCheckedAndConsumed() throws Exception {
        approve();
        assertEquals(asList("paid:UO1000000001:chest-p1"), pay());
        assertEquals("finished", backend.orders.get("UO1000000001").getString("state"));
        // A consumed purchase leaves the channel's owned list empty.
        assertEquals(0, owned().size());
    }

    @Test
    public void checkOrderVerifiesAndConsumesAnOwnedPurchase() throws Exception {
        assertEquals(asList("checked:false"), events.next(() -> sdk.checkOrder(events), 1));
        JSONObject body = new JSONObject().put("gameId", "1000").put("uluProductId", "p1").put("channelId", channel);
        // Creates a backend order with the same signed request the SDK sends before buying; the
        // reply's data field is the new order id.
        String orderId = new JSONObject(HttpUtils.post(SignUtils.signed(body), HttpUtils.payConfigUrl, false)).getString("data");
        own(orderId);
        // true is told only out of HAS_ORDER, once, as the check ends.
        assertEquals(asList("checked:true"), events.next(() -> sdk.checkOrder(events), 1));
        // After the owned purchase is verified and consumed, the manager's check status ends at
        // CHECK_END.
        assertEquals(CheckOrderStatus.CHECK_END, manager().checkStatus);
        assertEquals("finished", backend.orders.get(orderId).getString("state"));
        assertEquals(0, owned().size());
    }

    @Test
    public void theBackendRefusingAPurchaseFailsThePayOrTheCheckAndItStaysOwned() {
        // Every verify request now gets code 2004, which the SDK reports as Request failed (code
        // 2004).
        backend.on(verifyPath, body -> Backend.reply(2004, null, "refused"));
        approve();
        assertEquals(asList("payFail:UO1000000001:Request failed (code 2004):chest-p1"), pay());
        // The check's own listener does not report a pay failure.
        assertEquals(asList("checkFail:Request failed (code 2004)"), events.next(() -> sdk.checkOrder(events), 1));
        // The refused purchase is never consumed, so exactly one stays owned after both the pay
        // and the check.
        assertEquals(1, owned().size());
    }

    @Test
    public void storeErrorsReachTheListenerWithTheStoresCodeOrMessage() {
        // Keeps the manager's own listener so the wrapper can pass the products on after setting
        // the errors.
        ULUGetProductListener priced = manager().payProductListener;
        // The store fails once the pay has its product, so the purchase flow meets the error.
        manager().payProductListener = new ULUGetProductListener() {
            public void onQuerySuccess(List<ULUProduct> products) {
                storeFails();
                priced.onQuerySuccess(products);
            }

            public void onQueryFail(String error) {
            }
        };
        assertEquals(asList("payFail:UO1000000001:Store unavailable:chest-p1"), pay());
        if (channel == 4) { // Samsung's result with no error object at all
            // Calls the payment callback directly with null arguments; the failure text then shows
            // the missing error object.
            new com.mitetor.samsungpay.PaymentCallback(sdk.samsungPayManager).onPayment(null, null);
            assertEquals("payFail:UO1000000001:_errorVo: null:chest-p1", events.get(events.size() - 1));
        }
        assertEquals(asList("checkFail:" + checkFailure), events.next(() -> sdk.checkOrder(events), 1));
        // Re-initialising while the errors are still set makes the store connection fail, so the
        // product query reports the row's connect failure text.
        sdk.payInit(new Integer[]{channel});
        assertEquals(asList("queryFail:" + connectFailure),
                events.next(() -> sdk.getProductList(new ArrayList<>(asList("p1")), events), 1));
    }
}
