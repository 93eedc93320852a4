package example;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * The libraries used the way a game uses them, under Robolectric, against the stand-in servers:
 * mvn -q test -Pexample. Each part prints what its callbacks reported.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Backend backend = Backend.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdsExample.run(activity, backend);
            SdkExample.run(activity, backend);
            GashExample.run(activity, backend);
            WebPayExample.run(activity, backend);
            ShareExample.run(activity, backend);
            LoginExample.run(activity, backend);
            StoreExample.run(activity, backend);
            LoungeExample.run(activity, backend);
            LoungePopupExample.run(activity, backend);
        } finally {
            backend.stop();
        }
    }

    static void print(String part, Object what) {
        System.out.println("[" + part + "] " + what);
    }
}
