/*
 * Stand-in for Samsung IAP (not served by any registry here). See README.md.
 */
package com.samsung.android.sdk.iap.lib.vo;

/**
 * d() whether it is consumable; r() the item id, f() the purchase id, n() the purchase's JSON, o()
 * the pass-through parameter, m() the payment id; a() all fields.
 */
public class PurchaseVo {
    private final boolean consumable;
    private final String r, f, n, o, m;

    public PurchaseVo(boolean consumable, String r, String f, String n, String o, String m) {
        this.consumable = consumable;
        this.r = r;
        this.f = f;
        this.n = n;
        this.o = o;
        this.m = m;
    }

    public String a() {
        return "consumable: " + consumable + ", " + r + ", " + f + ", " + n + ", " + o + ", " + m;
    }

    public boolean d() {
        return consumable;
    }

    public String r() {
        return r;
    }

    public String f() {
        return f;
    }

    public String n() {
        return n;
    }

    public String o() {
        return o;
    }

    public String m() {
        return m;
    }
}
