/*
 * Stand-in for the TopOn ads SDK (com.anythink, not served by any registry here): a plain
 * stand-in that lets the rewarded-ad code run. See README.md.
 */
package com.anythink.core.api;

/** An ad error. */
public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    /** The error's description. */
    public String getFullErrorInfo() {
        return desc;
    }
}
