/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain stand-in that
 * lets the rewarded-ad code run. See README.md.
 */
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + " Message: " + message + " }";
    }
}
