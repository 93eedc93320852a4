/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

/** The status code (0 = consumed). */
public class ConsumeVo {
    private final int status;

    public ConsumeVo(int status) {
        this.status = status;
    }

    public int getStatusCode() {
        return status;
    }
}
