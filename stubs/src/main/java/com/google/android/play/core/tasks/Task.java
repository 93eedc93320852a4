/*
 * Stand-in for the tasks of Play Core 1.x, as Play in-app review uses them (not served by any
 * registry here). See README.md.
 */
package com.google.android.play.core.tasks;

/** A finished task: its result or its failure. A listener added completes at once. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
