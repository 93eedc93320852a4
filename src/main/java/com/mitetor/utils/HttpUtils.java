package com.mitetor.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking JSON posts to the game's backend. Every address is built from one server address, a
 * setting: the string resource ulu_server_url, read at init unless setServer ran before (the
 * tests and the example point it at the stand-in this way). Names that the channels use for the
 * same endpoint hold the same address.
 */
public class HttpUtils {
    public static String server;
    /** The init address. The game's pay channels are at baseUrl + "/sumChannel". */
    public static String baseUrl;
    /** The ONE store key, not an address: ULUManager reads it from resources. */
    public static String payKey;
    /** Products by id, for a channel and country when the request names them. */
    public static String productUrl, productListUrl, PRODUCT_QUERY_URL, QUERY_PRODUCTS_URL, PRODUCT_LIST_URL;
    /** Creates an order and answers its id. */
    public static String payConfigUrl, CREATE_ORDER_URL, createOrderUrl, ORDER_URL, configUrl;
    /** Checks an order by its id. */
    public static String verifyUrl;
    /** Whether the pay page of an order was paid (Unipin). */
    public static String PAY_RESULT_URL;
    /** The web pay page of an order. */
    public static String THIRD_PAY_URL, razerPayUrl, PAY_URL;
    public static String SUBMIT_PAYMENT_URL, GOOGLE_PAY_URL, gashTokenUrl;
    /** Redeems a gift code. */
    public static String giftCodeUrl;
    /** The player's login, and the mail that resets an account's password. */
    public static String loginUrl, resetPasswordUrl;
    /** Verify a store's purchase of an order, as GOOGLE_PAY_URL does Google's. */
    public static String ONESTORE_PAY_URL, SAMSUNG_PAY_URL;

    public static void setServer(String address) {
        server = address;
        baseUrl = address + "/sdk/init";
        productUrl = productListUrl = PRODUCT_QUERY_URL = QUERY_PRODUCTS_URL = PRODUCT_LIST_URL = address + "/pay/products";
        payConfigUrl = CREATE_ORDER_URL = createOrderUrl = ORDER_URL = configUrl = address + "/pay/createOrder";
        verifyUrl = address + "/pay/checkOrder";
        PAY_RESULT_URL = address + "/pay/payResult";
        THIRD_PAY_URL = razerPayUrl = PAY_URL = address + "/pay/payPage";
        SUBMIT_PAYMENT_URL = address + "/pay/coda/submit";
        GOOGLE_PAY_URL = address + "/pay/google/verify";
        gashTokenUrl = address + "/pay/gash/token";
        giftCodeUrl = address + "/sdk/giftCode";
        loginUrl = address + "/user/login";
        resetPasswordUrl = address + "/user/resetPassword";
        ONESTORE_PAY_URL = address + "/pay/onestore/verify";
        SAMSUNG_PAY_URL = address + "/pay/samsung/verify";
    }

    /**
     * Posts body as JSON and returns the whole reply, also for an error status. Any failure
     * gives "", never null. No caller sets the flag; it changes nothing.
     */
    public static String post(String body, String url, boolean flag) {
        StringBuilder reply = new StringBuilder();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = con.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                reply.append(line);
            }
            reader.close();
        } catch (Exception e) {
            Logger.getInstance().log("HttpUtils", url + " failed: " + e);
            return "";
        }
        return reply.toString();
    }
}
