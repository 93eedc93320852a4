/*
 * Stand-in for the TopOn ads SDK (com.anythink, not served by any registry here): a plain
 * stand-in that lets the rewarded-ad code run. See README.md.
 */
package com.anythink.core.api;

import android.content.Context;

/** SDK setup: debug logging, the integration check, and the app id and key. */
public class ATSDK {
    public static void setNetworkLogDebug(boolean debugLog) {
    }

    public static void integrationChecking(Context c) {
    }

    public static void init(Context c, String appId, String appKey) {
    }
}
