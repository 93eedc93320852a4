/*
 * Stand-in for Play in-app review (not served by any registry here). See README.md.
 */
package e.e.b.d.a.d;

/** A task's completion listener. */
public interface a_2<T> {
    void onComplete(e_2<T> task);
}
