/*
 * Static ad SDK constants; version is logged by ULUAdsSDKManage.init.
 */
package com.mitetor.ad;

public class AdConstants {
    public static String version = "3.2.9";  //sdk版本号
    public static String defaultAdUnitId = "ca-app-pub-3940256099942544/5224354917";
}
