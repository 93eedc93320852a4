/*
 * Stand-in for Play in-app review (not served by any registry here). See README.md.
 */
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static b_2 create(Context context) {
        return new b_2();
    }
}
