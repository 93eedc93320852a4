/*
 * Stand-in for Google's mediation test suite (not served by any registry here): a plain stand-in
 * that opens an empty screen. See README.md.
 */
package com.google.android.ads.mediationtestsuite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MediationTestSuite {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, Activity.class));
    }
}
