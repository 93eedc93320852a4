/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

/** b() the code (0 = OK), d() its message, a() both. */
public class ErrorVo {
    private final int code;
    private final String message;

    public ErrorVo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return "ErrorCode: " + code + ", ErrorString: " + message;
    }

    public int b() {
        return code;
    }

    public String d() {
        return message;
    }
}
