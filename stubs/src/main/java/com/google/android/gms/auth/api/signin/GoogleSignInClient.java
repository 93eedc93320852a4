/*
 * Stand-in for Google Sign-In (not served by any registry here). See README.md.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** signOut() signs out. */
public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent();
    }

    public void signOut() {
    }
}
