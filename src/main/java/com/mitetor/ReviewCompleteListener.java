/*
 * Completes the request for in-app review info. On success it launches the review flow on the
 * SDK's activity with the ReviewInfo it got; on failure it logs the exception's message.
 */
package com.mitetor;

import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {

    public final MiteTor sdk;
    public final ReviewManager reviewManager;

    public ReviewCompleteListener(MiteTor sdk, ReviewManager reviewManager) {
        this.sdk = sdk;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            // The task that launchReviewFlow returns is not observed, so nothing here reacts to
            // the flow finishing.
            this.reviewManager.launchReviewFlow(sdk.activity, reviewInfo);
        } else {
            Log.e("review error==", task.getException().getMessage());
        }
    }
}
