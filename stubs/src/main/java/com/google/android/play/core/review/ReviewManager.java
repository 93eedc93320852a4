/*
 * Stand-in for Play in-app review (not served by any registry here). See README.md.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.tasks.Task;

/**
 * The review manager. requestReviewFlow() gives review info, or fails with the error a test set
 * in requestError; launchReviewFlow(activity, info) launches the review flow: the store's page of
 * the app.
 */
public class ReviewManager {
    public static Exception requestError;

    public Task<ReviewInfo> requestReviewFlow() {
        return requestError == null ? new Task<>(new ReviewInfo(), null) : new Task<ReviewInfo>(null, requestError);
    }

    public void launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))
                .setPackage("com.android.vending"));
    }
}
