/*
 * Stand-in for Play in-app review (not served by any registry here). See README.md.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import e.e.b.d.a.d.e_2;

/**
 * The review manager. requestReviewFlow() gives review info, or fails with the error a test set
 * in requestError; a(activity, info) launches the review flow: the store's page of the app.
 */
public class b_2 {
    public static Exception requestError;

    public e_2<ReviewInfo> requestReviewFlow() {
        return requestError == null ? new e_2<>(new ReviewInfo(), null) : new e_2<ReviewInfo>(null, requestError);
    }

    public void a(Activity activity, ReviewInfo reviewInfo) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))
                .setPackage("com.android.vending"));
    }
}
