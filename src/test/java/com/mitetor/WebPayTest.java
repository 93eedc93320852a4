/*
 * Tests pay on the web channels 10, 12, 13 and 15, all set up once in setUp. A pay creates a
 * backend order and starts ThirdPayWebviewActivity with the page address in its url extra. pay
 * returns that intent, and open builds the activity from it and checks that its WebView loaded the
 * address. When given an order id, open also fetches the page and checks that it names that order.
 * Channel 10 sends the player to an external checkout with a transaction id, channel 12 asks for
 * the result when its page closes, and the failure test chains catalogue, locale, submit and
 * network errors.
 */
package com.mitetor;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mitetor.ui.ThirdPayWebviewActivity;
import com.mitetor.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import support.SdkTest;
import support.Wait;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pay channels: Coda (10), Unipin (12), Razer (13), Gamesberry (15, always "MY"). */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest extends SdkTest {
    private static final int[] CHANNELS = {10, 12, 13, 15};

    @Before
    public void setUp() throws Exception {
        sdk.payInit(new Integer[]{10, 12, 13, 15});
    }

    private Intent pay(int channel, String product) {
        // channelId picks which initialised manager handles the pay. The wait is needed because
        // the page activity starts only once the order request has returned.
        sdk.channelId = channel;
        sdk.pay(order(product), role(), events);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the page; its WebView is given the url, and the test visits it for the order. */
    private Activity open(Intent intent, String orderId) throws Exception {
        Activity page = Robolectric.buildActivity(ThirdPayWebviewActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the activity's content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        if (orderId != null) {
            // Fetches the same address over HTTP, apart from the WebView, to check the served page
            // names the order.
            HttpURLConnection con = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
            assertEquals(200, con.getResponseCode());
            try (InputStream in = con.getInputStream()) {
                assertTrue(new String(in.readAllBytes()).contains("Order " + orderId));
            }
        }
        return page;
    }

    @Test
    public void productListsShowTheCataloguePricesForTheChannelsCountry() {
        for (int channel : new int[]{10, 12, 13}) {
            sdk.channelId = channel;
            assertEquals(asList("products:p1 0.99 USD $0.99:p2 4.99 USD $4.99"),
                    events.next(() -> sdk.getProductList(new ArrayList<>(asList("p1", "p2", "nope")), events), 1));
        }
        sdk.channelId = 15;
        // Channel 15 prices in MYR and lists only p2 of the two ids asked for.
        assertEquals(asList("products:p2 21.9 MYR RM21.9"),
                events.next(() -> sdk.getProductList(new ArrayList<>(asList("p1", "p2")), events), 1));
    }

    @Test
    public void payOpensTheChannelsPageForTheOrderCreated() throws Exception {
        int[] channels = {12, 13, 15};
        for (int i = 0; i < channels.length; i++) {
            Intent intent = pay(channels[i], channels[i] == 15 ? "p2" : "p1");
            // Order ids run from UO1000000001 within a test, so loop index i plus 1 gives each
            // order's id.
            String orderId = "UO100000000" + (i + 1);
            assertEquals(ThirdPayWebviewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(backend.url() + "/web/pay?orderId=" + orderId, intent.getStringExtra("url"));
            assertEquals(channels[i], backend.orders.get(orderId).getInt("channelId"));
            open(intent, orderId);
        }
        // Coda's page is Coda's own: its address carries the transaction id the backend gave.
        Intent coda = pay(10, "p1");
        assertEquals("https://sandbox.codapayments.com/airtime/begin?type=3&txn_id=TX00000001&browser_type=mobile-web",
                coda.getStringExtra("url"));
        // No order id is passed because this page is not served by the backend and is not fetched.
        open(coda, null);
        assertEquals("TX00000001", backend.orders.get("UO1000000004").getString("txnId"));
    }

    @Test
    public void unipinAsksForTheResultOnceItsPageIsClosed() throws Exception {
        Activity page = open(pay(12, "p1"), "UO1000000001");
        // The first page was fetched by open, and closing it reports paid. The second was never
        // fetched, so its result request fails.
        assertEquals(asList("paid:UO1000000001:chest-p1"), events.next(page::finish, 1));
        Activity unpaid = open(pay(12, "p1"), null);
        assertEquals(asList("payFail:UO1000000002:request Pay Result fail:chest-p1"), events.next(unpaid::finish, 1));
    }

    @Test
    public void failuresReachThePayListenerOrTheToast() throws Exception {
        for (int channel : CHANNELS) {
            sdk.channelId = channel;
            // An unknown product fails with code 2001 on every channel, before any order id
            // exists.
            assertEquals(asList("payFail:null:Request failed (code 2001):chest-nope"),
                    events.next(() -> sdk.pay(order("nope"), role(), events), 1));
        }
        // The same order asked for from a country the catalogue has no price in.
        pay(10, "p1");
        activity.getResources().getConfiguration().setLocale(Locale.KOREA);
        // submitPayment resends the current Coda payment, and its refusal for this locale reaches
        // the player only as a toast.
        sdk.codaPayManager.submitPayment();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This payment method is not available in this area", ShadowToast.getTextOfLatestToast());
        // Coda's submit refused, then not answered.
        activity.getResources().getConfiguration().setLocale(Locale.US);
        // Each pay here creates a new order, so the refused submit and the unanswered one carry
        // ids 2 and 3.
        backend.on("/pay/coda/submit", body -> stubs.backend.Backend.reply(2007, null, "refused"));
        assertEquals(asList("payFail:UO1000000002:Request failed (code 2007):chest-p1"),
                events.next(() -> sdk.pay(order("p1"), role(), events), 1));
        // Nothing answers on this loopback port, so the submit gets no reply and reports the
        // no-network text.
        HttpUtils.SUBMIT_PAYMENT_URL = "http://127.0.0.1:1/pay/coda/submit";
        assertEquals(asList("payFail:UO1000000003:Network unavailable, please try again later:chest-p1"),
                events.next(() -> sdk.pay(order("p1"), role(), events), 1));
        // A price that does not parse fails the query, and with it the pay.
        backend.on("/pay/products", body -> new JSONObject("{\"code\":0,\"data\":[{\"price\":\"free\"}]}"));
        for (int channel : CHANNELS) {
            sdk.channelId = channel;
            String fail = events.next(() -> sdk.pay(order("p1"), role(), events), 1).get(0);
            // Order ids differ between channels at this point, so the failure text is matched as a
            // pattern.
            assertTrue(fail, fail.matches("payFail:.*:Request failed \\(code 0\\):chest-p1"));
        }
        // An empty reply: the no-network text, to the pay's listener or the query's own.
        backend.stop();
        for (int channel : CHANNELS) {
            sdk.channelId = channel;
            String fail = events.next(() -> sdk.pay(order("p1"), role(), events), 1).get(0);
            assertTrue(fail, fail.matches("payFail:.*:Network unavailable, please try again later:chest-p1"));
            // The product query on the same channel reports the same text through its own
            // listener.
            assertEquals(asList("queryFail:Network unavailable, please try again later"),
                    events.next(() -> sdk.getProductList(new ArrayList<>(asList("p1")), events), 1));
        }
    }
}
