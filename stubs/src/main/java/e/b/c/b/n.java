/*
 * Stand-in for the TopOn ads SDK, under the names the callers use (not served by any registry
 * here): a plain stand-in that lets the rewarded-ad code run. See README.md.
 */
package e.b.c.b;

import android.content.Context;

/** SDK setup: debug logging, the context, and the app id and key. */
public class n {
    public static void a(boolean debugLog) {
    }

    public static void a(Context c) {
    }

    public static void a(Context c, String id, String key) {
    }
}
