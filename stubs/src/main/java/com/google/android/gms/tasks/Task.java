/*
 * Stand-in for Google Sign-In (not served by any registry here). See README.md.
 */
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        return result;
    }

    /** The callers ignore its result; it does nothing here. */
    public void a() {
    }
}
