package com.mitetor.utils;

import android.content.Context;

import com.mitetor.ad.ULUAdsSDKManage;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

    /**
     * The backend's one signing rule, the same the ad config request uses: the values of every
     * field put so far, in key order, rotated by timestamp % 17, upper-case MD5.
     */
    public static String sign(JSONObject params, long timestamp) throws JSONException {
        return ULUAdsSDKManage.getSignature(params, timestamp);
    }

    /**
     * Adds the timestamp and, last, the signature; returns the body as sent.
     */
    public static String signed(JSONObject body) {
        try {
            long timestamp = System.currentTimeMillis();
            body.put("timestamp", timestamp);
            body.put("signature", sign(body, timestamp));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * The device's first IPv4 address that is not a loopback one, "" when it has none.
     */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
