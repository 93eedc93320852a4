/*
 * Stand-in for the tasks of Play Core 1.x, as Play in-app review uses them (not served by any
 * registry here). See README.md.
 */
package com.google.android.play.core.tasks;

/** A task's completion listener. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
