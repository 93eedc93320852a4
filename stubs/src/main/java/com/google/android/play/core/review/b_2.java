/*
 * Stand-in for Play in-app review (not served by any registry here). See README.md.
 */
package com.google.android.play.core.review;

import android.app.Activity;

/** The review manager: a(activity, info) launches the review flow. */
public class b_2 {
    public void a(Activity activity, ReviewInfo reviewInfo) {
    }
}
