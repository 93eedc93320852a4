/*
 * Stand-in for Google Sign-In (not served by any registry here). See README.md.
 */
package com.google.android.gms.auth.api.signin;

/** F: the default sign-in. Builder: a(id) asks for an ID token for that client id, b() for the email. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions F = new GoogleSignInOptions();

    public static class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions from) {
        }

        public Builder a(String serverClientId) {
            return this;
        }

        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
