/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
