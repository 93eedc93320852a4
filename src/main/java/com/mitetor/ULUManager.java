/*
 * Provides one app-wide SDK object, built on MiteTor, that sets up payment managers and sends pay,
 * order check and product queries to the one chosen by channelId. init sets up only the manager
 * for channelId. payInit sets up one manager for each id in a list and records the list, so that
 * ULUOnDestory can release managers listed in it. pay stores the order, role and listener in
 * fields that payByChannel and startpay read afterwards. ULUOnActivityResult passes activity
 * results on by request code, first to managers and then to the login objects.
 */
package com.mitetor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.codapay.CodaPayManager;
import com.mitetor.gamesberrypay.GamesberryPayManager;
import com.mitetor.googlepay.GooglePayManager;
import com.mitetor.onestore.OneStorePayManager;
import com.mitetor.razerpay.RazerPayManager;
import com.mitetor.samsungpay.SamsungPayManager;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.uluinterface.ULUcheckOrderListenter;
import com.mitetor.unipinpay.UnipinPay;
import com.mitetor.utils.AppUtils;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.ResUtils;

import java.util.ArrayList;

public class ULUManager extends MiteTor {
    /**
     * The instance is made lazily. The second null check, inside the class lock, stops a thread
     * that waited for the lock from replacing an instance another thread has just made.
     */
    public static ULUManager getInstance() {
        if (instance == null) {
            synchronized (ULUManager.class) {
                if (instance == null) {
                    instance = new ULUManager();
                }
            }
        }
        return instance;
    }

    public static ULUManager instance;
    /**
     * Each manager field stays null until init, payInit or initMycardPay sets up its channel. A
     * dispatch method below that reaches a null manager throws NullPointerException, except in
     * ULUOnActivityResult, where the catch absorbs it.
     */
    public DefaultPayManager baseChannel;
    /**
     * Holds the GashPayManager set up for channel 8, and it is also the target of request code 1
     * in ULUOnActivityResult.
     */
    public GashPayManager shareChannel;
    public GooglePayManager googlePayManager;
    public MycardManager mycardManager;
    public GameChannelManager gameChannel;
    public OneStorePayManager onestoreManager;
    public SamsungPayManager samsungPayManager;
    public CodaPayManager codaPayManager;
    public GamesberryPayManager gamesberryManager;
    public UnipinPay unipinManager;
    public RazerPayManager razerManager;
    /**
     * Set only by payInit and read only by ULUOnDestory, so managers set up through init alone are
     * not released there.
     */
    public Integer[] payChannelIds;



    public void ULUOnCreat(Activity activity) {

    }

    public void ULUOnStart(Activity activity) {

    }

    public void ULUOnResume(Activity activity) {
        // AppUtils.init runs on every resume as well as once in init.
        AppUtils.init(activity, activity.getApplication());
    }

    public void ULUOnPause(Activity activity) {

    }

    public void ULUOnStop(Activity activity) {

    }

    @Override
    public void ULUOnDestory(Activity activity) {
        // The superclass cleanup runs first, and then managers are released by id.
        super.ULUOnDestory(activity);
        // Only ids 2, 3 and 4 release a manager, and only when they appear in the list given to
        // payInit. With a null or empty list, only the superclass cleanup happens.
        if(payChannelIds!=null&&payChannelIds.length!=0){
            // Each id is unboxed from Integer, so a null entry in payChannelIds throws
            // NullPointerException here.
            for(int key:payChannelIds){
                switch (key){
                    case 2:
                        if(googlePayManager!=null){
                            googlePayManager.release();
                        }
                        break;
                    case 3:
                        if(onestoreManager!=null){
                            onestoreManager.release();
                        }
                        break;
                    case 4:
                        if(samsungPayManager!=null){
                            samsungPayManager.release();
                        }
                        break;
                    default:
                }
            }
        }
    }

    public void ULUAttachBaseContext(Context base) {

    }

    public void ULUOnActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The share result handler sees every result before any of the request-code checks
            // below.
            getInstance().facebookShareResult(requestCode, resultCode, data);
            if (requestCode == 10001)
                googlePayManager.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 9999)
                mycardManager.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 10005)
                gameChannel.onActivityResult(requestCode, resultCode, data);
            // Any code other than 1, 10001, 9999 and 10005 included, also goes on to the login
            // branch. For example, 10001 reaches googlePayManager and then userCenterLogin or
            // loginManager.
            if (requestCode == 1) {
                shareChannel.onActivityResult(requestCode, resultCode, data);
            } else {
                // In portrait the result goes to userCenterLogin. Otherwise it goes to
                // loginManager, and routing stops quietly when loginManager is null.
                if (DeviceInfo.isPortrait()) {
                    userCenterLogin.onActivityResult(requestCode, resultCode, data);
                } else {
                    if (loginManager == null) return;
                    loginManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void init(Activity activity, String payKey, ULUListener listener) {
        super.init(activity, payKey, listener);
        // The orientation is read from this.activity only after super.init has run. channelId then
        // picks at most one manager to set up below.
        DeviceInfo.setOrientation(this.activity.getResources().getConfiguration().orientation);
        AppUtils.init(activity, activity.getApplication());
        shareInit(activity.getApplication());
        switch (channelId) {
            case 2://google
                googlePayManager = GooglePayManager.getInstance();
                googlePayManager.init(this.activity, progressDialog);
                break;
            case 3://onestore
                // When the first resource name gives id 0, the second spelling is tried. The
                // string found is stored in the static HttpUtils.payKey before the manager's init.
                int id = ResUtils.getStringId("onestor_pay_key");
                if (id == 0) {
                    id = ResUtils.getStringId("onestore_pay_key");
                }
                HttpUtils.payKey = this.activity.getString(id);
                onestoreManager = OneStorePayManager.getInstance();
                onestoreManager.init(this.activity, progressDialog);
                break;
            case 4://samsungPay
                samsungPayManager = SamsungPayManager.getInstance();
                samsungPayManager.init(this.activity, progressDialog);
                break;
            case 6://mycard
                mycardManager = MycardManager.getInstance();
                mycardManager.init(this.activity, progressDialog);
                break;
            case 7://gameChannel
                gameChannel = GameChannelManager.getInstance();
                gameChannel.init(this.activity, progressDialog);
                break;
            case 8://gash
                shareChannel = GashPayManager.getInstance();
                shareChannel.init(this.activity, progressDialog);
                break;
            case 10://coda
                codaPayManager=CodaPayManager.getInstance();
                codaPayManager.init(this.activity, progressDialog);
                break;
            case 15://gamesberry
                gamesberryManager=GamesberryPayManager.getInstance();
                gamesberryManager.init(this.activity,progressDialog);
                break;
            case 12:
                unipinManager= UnipinPay.getInstance();
                unipinManager.init(this.activity,progressDialog);
                break;
            case 13:
                razerManager=RazerPayManager.getInstance();
                razerManager.init(this.activity,progressDialog);
                break;
            // A channelId with no case, such as 14, leaves every manager field null here.
            case 0://basechannel
                baseChannel = DefaultPayManager.getInstance();
                baseChannel.init(this.activity, progressDialog);
        }
    }

    public void payInit(Integer[] channelIds){
        // The list is stored before any manager is set up, so ULUOnDestory later sees every id
        // that was passed, even ones with no case.
        payChannelIds=channelIds;
        // Every listed id is set up in array order; for example, {2, 8} sets up googlePayManager
        // and shareChannel. A manager that init already set up is initialised again when its id is
        // listed. A null array throws here, and an empty one sets up nothing.
        for(int key:channelIds){
            switch (key){
                case 2://google
                    googlePayManager = GooglePayManager.getInstance();
                    googlePayManager.init(activity, progressDialog);
                    break;
                case 3://onestore
                    int id = ResUtils.getStringId("onestor_pay_key");
                    if (id == 0) {
                        id = ResUtils.getStringId("onestore_pay_key");
                    }
                    HttpUtils.payKey = activity.getString(id);
                    onestoreManager = OneStorePayManager.getInstance();
                    onestoreManager.init(activity, progressDialog);
                    break;
                case 4://samsungPay
                    samsungPayManager = SamsungPayManager.getInstance();
                    samsungPayManager.init(activity, progressDialog);
                    break;
                case 6://mycard
                    mycardManager = MycardManager.getInstance();
                    mycardManager.init(activity, progressDialog);
                    break;
                case 7://gameChannel
                    gameChannel = GameChannelManager.getInstance();
                    gameChannel.init(activity, progressDialog);
                    break;
                case 8://gash
                    shareChannel = GashPayManager.getInstance();
                    shareChannel.init(activity, progressDialog);
                    break;
                case 10://coda
                    codaPayManager=CodaPayManager.getInstance();
                    codaPayManager.init(activity, progressDialog);
                    break;
                case 15://gamesberry
                    gamesberryManager=GamesberryPayManager.getInstance();
                    gamesberryManager.init(activity,progressDialog);
                    break;
                case 12:
                    unipinManager= UnipinPay.getInstance();
                    unipinManager.init(activity,progressDialog);
                    break;
                case 13:
                    razerManager=RazerPayManager.getInstance();
                    razerManager.init(activity,progressDialog);
                    break;
                case 0://basechannel
                    baseChannel = DefaultPayManager.getInstance();
                    baseChannel.init(activity, progressDialog);
            }
        }

    }

    /**
     * Sets up only the mycard manager and does not add 6 to payChannelIds.
     */
    public void initMycardPay(){
        mycardManager = MycardManager.getInstance();
        mycardManager.init(activity, progressDialog);
    }

    /**
     * Dispatches on the given id rather than on channelId, using the order, role and listener
     * stored by pay, so it only has them after pay has run. Ids 2, 3 and 4, and any id without a
     * case, do nothing. The chosen manager must have been set up by init, payInit or initMycardPay
     * beforehand.
     */
    public void startpay(int payChannelId){
        switch (payChannelId) {
            case 15://gamesberry
                gamesberryManager.pay(uluOrder, uluRole, payListener);
                break;
            case 7://gameChannel
                gameChannel.pay(uluOrder, uluRole, payListener);
                break;
            case 10://coda
                // codaPayManager is started through startPay rather than pay, both here and in
                // payByChannel.
                codaPayManager.startPay(uluOrder, uluRole, payListener);
                break;
            case 12://unipin
                unipinManager.pay(uluOrder, uluRole, payListener);
                break;
            case 13://razer
                razerManager.pay(uluOrder, uluRole, payListener);
                break;
            case 8://gashPay
                shareChannel.pay(uluOrder, uluRole, payListener);
                break;
            case 6://mycard
                mycardManager.pay(uluOrder, uluRole, payListener);
                break;
            case 0://basechannel
                baseChannel.pay(uluOrder, uluRole, payListener);
        }

    }

    public void payByChannel() {
        // Dispatches on channelId using the fields that pay has just stored. A channelId without a
        // case does nothing, and the listener is never called.
        switch (channelId) {
            case 2://google
                // This case reads GooglePayManager.getInstance() rather than the googlePayManager
                // field, so it does not depend on that field being set.
                GooglePayManager.getInstance().pay(uluOrder, uluRole, payListener);
                break;
            case 3://onestore
                onestoreManager.pay(uluOrder, uluRole, payListener);
                break;
            case 4://samsungPay
                samsungPayManager.pay(uluOrder, uluRole, payListener);
                break;
            case 6://mycard
                mycardManager.pay(uluOrder, uluRole, payListener);
                break;
            case 7://gameChannel
                gameChannel.pay(uluOrder, uluRole, payListener);
                break;
            case 8://gashPay
                shareChannel.pay(uluOrder, uluRole, payListener);
                break;
            case 10://coda
                codaPayManager.startPay(uluOrder, uluRole, payListener);
                break;
            case 15://gamesberry
                gamesberryManager.pay(uluOrder, uluRole, payListener);
                break;
            case 12://unipin
                unipinManager.pay(uluOrder, uluRole, payListener);
                break;
            case 13://razer
                razerManager.pay(uluOrder, uluRole, payListener);
                break;
            case 0://basechannel
                baseChannel.pay(uluOrder, uluRole, payListener);
        }
    }

    public void pay(ULUOrder order, ULURole role, ULUPayListenter payListener) {
        // The order, role and listener are stored before dispatch, because payByChannel, startpay
        // and choosePayWay's path read them from fields rather than from parameters.
        uluOrder = order;
        uluRole = role;
        this.payListener = payListener;
        // channelId 14 goes to choosePayWay instead of any single manager.
        if(channelId==14){
            choosePayWay();
        }else{
            payByChannel();
        }
    }

    public void checkOrder(ULUcheckOrderListenter checkOrderListenter) {
        // Only channels 2, 3, 4 and 0 run an order check. For every other channelId the listener
        // gets onCheckOrderSuccess(false) at once.
        switch (channelId) {
            case 2://google
                googlePayManager.checkOrder(checkOrderListenter);
                break;
            case 3://onestore
                onestoreManager.checkOrder(checkOrderListenter);
                break;
            case 4://samsungPay
                samsungPayManager.checkOrder(checkOrderListenter);
                break;
            case 0://basechannel
                baseChannel.checkOrder(checkOrderListenter);
                break;
            default:
                checkOrderListenter.onCheckOrderSuccess(false);
        }
    }

    public void getProductList(ArrayList<String> ids, ULUGetProductListener getProductListener) {
        // Channels 0, 2, 3, 4, 6, 7, 8, 10, 12, 13 and 15 pass the ids and listener on. For any
        // other channelId, 14 included, nothing is called and the listener never hears back.
        switch (channelId) {
            case 2://google
                googlePayManager.queryProducts(ids, getProductListener);
                break;
            case 3://onestore
                onestoreManager.queryProducts(ids, getProductListener);
                break;
            case 4://samsungPay
                samsungPayManager.queryProducts(ids, getProductListener);
                break;
            case 6://mycard
                mycardManager.queryProducts(ids, getProductListener);
                break;
            case 8://gashPay
                shareChannel.queryProducts(ids, getProductListener);
                break;
            case 10://coda
                codaPayManager.queryProducts(ids, getProductListener);
                break;
            case 7://gamechannel
                gameChannel.queryProducts(ids, getProductListener);
                break;
            case 15://gamesberry
                gamesberryManager.queryProducts(ids, getProductListener);
                break;
            case 12://unipin
                unipinManager.queryProducts(ids, getProductListener);
                break;
            case 13://razer
                razerManager.queryProducts(ids, getProductListener);
                break;
            case 0://basechannel
                baseChannel.queryProducts(ids, getProductListener);
        }
    }

}
