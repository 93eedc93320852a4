package support;

import android.app.Activity;

import com.gashpoint.gpclientsdk.SdkActivity;
import com.mitetor.ULUManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the GASH client the sdk started from the game's activity, and hands its result to the sdk
 * as the game's onActivityResult does. A paid run first has GASH take the order's payment.
 */
public class GashClient {
    public static void run(Activity game, ULUManager sdk, boolean paid) {
        ShadowActivity shadow = shadowOf(game);
        Wait.until(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (paid) {
            SdkActivity.PAID.add(started.intent.getStringExtra("COID"));
        }
        ShadowActivity client = shadowOf(Robolectric.buildActivity(SdkActivity.class, started.intent).create().get());
        sdk.ULUOnActivityResult(started.requestCode, client.getResultCode(), client.getResultIntent());
    }
}
