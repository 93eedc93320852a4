package support;

import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.app.ComponentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AppContext;
import app.api.lounge.*;

import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.ui.base.PopupFrame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import sdk.internal.NNGFactory;

import static app.api.lounge.model.LoungeType.NNG;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/** The lounge's screens as a game shows them: the lounge set up, a popup frame over the game's activity (host). */
public class Screens {
    public static ActivityController<ComponentActivity> host;
    /** What the popup callback heard. */
    public static final List<String> heard = new ArrayList<>();

    public static PopupFrame show(String lounge) {
        host = Robolectric.buildActivity(ComponentActivity.class).setup();
        AppContext.INSTANCE.setApplication(host.get().getApplication());
        AppContext.INSTANCE.setActivity(host.get());
        AppContext.INSTANCE.setLoungeRepository(new LoungeRepository(NNG, Map.of(NNG, new Lounge(lounge)), Map.of(),
                Map.of(NNG, new NetworkSecretKeys("lounge-client", "lounge-secret")), null));
        heard.clear();
        NNGFactory.INSTANCE.setPopupCallback(new NNGFactory.PopupCallback() {
            public void onPopupOpened() { heard.add("opened"); }
            public void onPopupClosed() { heard.add("closed"); }
        });
        PopupFrame popup = new PopupFrame(host.get(), host.get().getLifecycle(), R.style.NNG_PopupFrame);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    /** Fetches the web view's last page with its headers, as its engine would: status and page. */
    public static String browse(WebView view) throws Exception {
        ShadowWebView web = shadowOf(view);
        HttpURLConnection page = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        web.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        String answer = page.getResponseCode() + " " + new String(page.getInputStream().readAllBytes(), UTF_8);
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        return answer;
    }

    /** Runs the main looper a frame at a time (views are laid out) until done. */
    public static void frames(BooleanSupplier done) {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    /** How many pictures the view shows: its shown ImageViews that have one. */
    public static int images(View view) {
        int count = view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += images(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** Pulls the layout down, as a user would: its refresh listener hears it. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
