/*
 * A plain holder of a user's uid and token, with public fields and unchecked accessors.
 */
package com.mitetor.Bean;

/**
 * A signed-in user.
 */
public class ULUUser {
    public String uid;
    public String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
