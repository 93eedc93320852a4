package com.mitetor;

import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;

public class ReviewCompleteListener implements e.e.b.d.a.d.a_2<ReviewInfo> {

    public final MiteTor sdk;
    public final com.google.android.play.core.review.b_2 reviewManager;

    public ReviewCompleteListener(MiteTor sdk, com.google.android.play.core.review.b_2 reviewManager) {
        this.sdk = sdk;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(e.e.b.d.a.d.e_2<ReviewInfo> task) {
        // On the true branch, the review info and the activity go to the review manager. Otherwise
        // only the task's error message is logged.
        if (task.d()) {
            ReviewInfo reviewInfo = task.b();
            this.reviewManager.a(sdk.activity, reviewInfo);
        } else {
            Log.e("review error==", task.a().getMessage());
        }
    }
}
