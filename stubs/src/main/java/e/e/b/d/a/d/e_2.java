/*
 * Stand-in for Play in-app review (not served by any registry here). See README.md.
 */
package e.e.b.d.a.d;

/**
 * A finished task: d() whether it succeeded, b() its result, a() its failure. A listener added
 * completes at once.
 */
public class e_2<T> {
    private final T result;
    private final Exception exception;

    public e_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean d() {
        return exception == null;
    }

    public T b() {
        return result;
    }

    public Exception a() {
        return exception;
    }

    public e_2<T> addOnCompleteListener(a_2<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
