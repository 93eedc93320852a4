/*
 * Base class for sdk tests: before each test it starts the backend, points HttpUtils at it, clears
 * the sdk's manager singletons and the stubs' settings, builds an activity, and initialises the
 * sdk on it with events as its listener. After each test only the backend is stopped. Subclasses
 * use sdk, activity, backend and events, and build requests with order and role.
 */
package support;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.gaa.sdk.iap.PurchaseClient;
import com.gashpoint.gpclientsdk.SdkActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.play.core.review.ReviewManager;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.DefaultPayManager;
import com.mitetor.GameChannelManager;
import com.mitetor.GashPayManager;
import com.mitetor.MycardManager;
import com.mitetor.ProbeManager;
import com.mitetor.ULUManager;
import com.mitetor.codapay.CodaPayManager;
import com.mitetor.gamesberrypay.GamesberryPayManager;
import com.mitetor.googlepay.GooglePayManager;
import com.mitetor.onestore.OneStorePayManager;
import com.mitetor.razerpay.RazerPayManager;
import com.mitetor.samsungpay.SamsungPayManager;
import com.mitetor.unipinpay.UnipinPay;
import com.mitetor.utils.HttpUtils;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.backend.Backend;

/**
 * The game's side of an sdk test: the backend stand-in, a game activity and the sdk initialised on
 * it (game 1000, channel 0). Singletons and the stand-ins' test settings start afresh each test.
 */
public abstract class SdkTest {
    protected Backend backend;
    protected Activity activity;
    protected ULUManager sdk;
    /**
     * JUnit 4 makes a new test object for each test method, so each test starts with an empty
     * event list.
     */
    protected final SdkEvents events = new SdkEvents();

    @Before
    public void startSdk() throws Exception {
        backend = Backend.start();
        // Set before the sdk is initialised, so the sdk is aimed at this test's backend rather
        // than one from an earlier test.
        HttpUtils.setServer(backend.url());
        ULUManager.instance = null;
        DefaultPayManager.instance = null;
        GooglePayManager.instance = null;
        OneStorePayManager.instance = null;
        SamsungPayManager.instance = null;
        GashPayManager.instance = null;
        MycardManager.instance = null;
        GameChannelManager.instance = null;
        CodaPayManager.instance = null;
        UnipinPay.instance = null;
        RazerPayManager.instance = null;
        GamesberryPayManager.instance = null;
        ProbeManager.instance = null;
        // BillingClient.reset clears the error, the pending approval and owned purchases but not
        // its purchase counter, so order ids and tokens keep counting up across tests in one run.
        BillingClient.reset();
        PurchaseClient.reset();
        IapHelper.reset();
        SdkActivity.PAID.clear();
        KakaoLinkService.imageServer = null;
        ReviewManager.requestError = null;
        GoogleSignIn.signInAs(null);
        // With nobody signed in, an OK Facebook login result ends in onError("nobody signed in")
        // until a test calls signInAs.
        LoginManager.signInAs(null);
        AppEventsLogger.logged.clear();
        // setup() takes the Robolectric activity through create, start and resume, so the sdk is
        // initialised on a visible activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = ULUManager.getInstance();
        sdk.init(activity, "key-1000", events);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * E.g. order("gem") asks for product "gem" with extra data "chest-gem", so each product's
     * order carries a distinct marker.
     */
    protected static ULUOrder order(String product) {
        ULUOrder order = new ULUOrder();
        order.setUluProductId(product);
        order.setExtraData("chest-" + product);
        return order;
    }

    /**
     * Role r1 on server s1; other ULURole fields keep their defaults.
     */
    protected static ULURole role() {
        ULURole role = new ULURole();
        role.setRoleId("r1");
        role.setServerId("s1");
        return role;
    }
}
