/*
 * Stand-in for Google Sign-In (not served by any registry here). See README.md.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** The sign-in screen hands back the account a test's signInAs call set, or nobody. */
public class GoogleSignIn {
    private static GoogleSignInAccount signedIn;

    public static void signInAs(GoogleSignInAccount account) {
        signedIn = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** No result intent fails the task; otherwise it gives the account, null when nobody signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return new Task<>(null, new ApiException("8: no sign-in result"));
        return new Task<>(signedIn, null);
    }
}
