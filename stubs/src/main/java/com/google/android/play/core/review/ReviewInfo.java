/*
 * Stand-in for Play in-app review (not served by any registry here). See README.md.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
