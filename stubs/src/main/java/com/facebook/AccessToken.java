/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook;

/** A() the token, B() the user id. */
public class AccessToken {
    private final String token;
    private final String userId;
    private final long expiresAt;

    public AccessToken(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    /** Nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return null;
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
