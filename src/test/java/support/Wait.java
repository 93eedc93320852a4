/*
 * Blocks a test until a condition holds, running the main looper between checks so callbacks
 * posted from other threads can run. It gives up with an AssertionError after 30 seconds.
 */
package support;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds: replies arrive on other threads. */
public class Wait {
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Checks every 5 ms; the sleep gives background threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs tasks already queued when the condition became true, before the test
        // goes on to assert.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
