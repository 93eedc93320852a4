package example;

import android.app.Activity;
import android.content.Intent;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULURole;
import com.mitetor.ULUManager;
import com.mitetor.ui.ThirdPayWebviewActivity;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.backend.Backend;
import support.SdkEvents;
import support.Wait;

import static org.robolectric.Shadows.shadowOf;

/**
 * The web pay channels, on the sdk SdkExample set up: products, then pay, which opens the
 * channel's pay page. Unipin asks for the result once its page is closed.
 */
class WebPayExample {
    static void run(Activity activity, Backend backend) throws Exception {
        ULUManager sdk = ULUManager.getInstance();
        SdkEvents events = new SdkEvents();
        sdk.payInit(new Integer[]{10, 12, 13, 15});
        shadowOf(activity).clearNextStartedActivities();
        ULUOrder order = new ULUOrder();
        order.setExtraData("chest-21");
        ULURole role = new ULURole();
        role.setRoleId("r1");
        for (int channel : new int[]{10, 12, 13, 15}) {
            String part = "web pay " + channel;
            sdk.channelId = channel;
            ArrayList<String> ids = new ArrayList<>(Arrays.asList("p1", "p2"));
            Example.print(part, "getProductList" + ids + " → " + events.next(() -> sdk.getProductList(ids, events), 1));
            order.setUluProductId(channel == 15 ? "p2" : "p1");
            sdk.pay(order, role, events);
            Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String url = intent.getStringExtra("url");
            Example.print(part, "pay(" + order.getUluProductId() + ") → page " + url);
            Activity page = Robolectric.buildActivity(ThirdPayWebviewActivity.class, intent).setup().get();
            if (channel == 12) {
                // The player pays on the page (here: the page is fetched, as the WebView would), then closes it.
                try (InputStream in = new URL(url).openStream()) {
                    Example.print(part, "page says: " + new String(in.readAllBytes()).replaceAll("<[^>]*>", " ").trim());
                }
                Example.print(part, "page closed → " + events.next(page::finish, 1));
            }
        }
    }
}
