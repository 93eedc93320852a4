/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
