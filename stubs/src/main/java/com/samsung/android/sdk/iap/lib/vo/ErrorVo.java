/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

/** The error code (0 = OK), its message, and dump(), both. */
public class ErrorVo {
    private final int code;
    private final String message;

    public ErrorVo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String dump() {
        return "ErrorCode: " + code + ", ErrorString: " + message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorString() {
        return message;
    }
}
