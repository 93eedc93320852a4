/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook;

/** A() the token, B() the user id. */
public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final long expiresAt;

    public AccessToken(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    /** The token of the last login, null before one or after logOut. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    public String A() {
        return token;
    }

    public String B() {
        return userId;
    }
}
