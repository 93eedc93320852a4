package support;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.core.app.ComponentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AppContext;
import app.api.lounge.*;

import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.ui.base.PopupFrame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sdk.internal.NNGFactory;

import static app.api.lounge.model.LoungeType.NNG;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/** The lounge's screens as a game shows them: its activity, the lounge set up, a popup frame. */
public class Screens {
    /** What the popup callback heard. */
    public static final List<String> heard = new ArrayList<>();

    /** Sets the lounge up for the NNG lounge given, and shows a popup frame over a new activity. */
    public static PopupFrame show(String lounge) {
        ComponentActivity game = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AppContext.INSTANCE.setApplication(game.getApplication());
        AppContext.INSTANCE.setActivity(game);
        AppContext.INSTANCE.setLoungeRepository(new LoungeRepository(NNG, Map.of(NNG, new Lounge(lounge)), Map.of(),
                Map.of(NNG, new NetworkSecretKeys("lounge-client", "lounge-secret")), null));
        heard.clear();
        NNGFactory.INSTANCE.setPopupCallback(new NNGFactory.PopupCallback() {
            public void onPopupOpened() { heard.add("opened"); }
            public void onPopupClosed() { heard.add("closed"); }
        });
        PopupFrame popup = new PopupFrame(game, game.getLifecycle(), R.style.NNG_PopupFrame);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    /** Fetches what the web view was last told to load, with its headers, as its engine would: the status and page. */
    public static String browse(WebView view) throws Exception {
        ShadowWebView web = shadowOf(view);
        HttpURLConnection page = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        web.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        int status = page.getResponseCode();
        String body = new String((status < 400 ? page.getInputStream() : page.getErrorStream()).readAllBytes(), UTF_8);
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        return status + " " + body;
    }

    /** Runs the main looper with its clock, a frame at a time, until the condition holds: views are laid out. */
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
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
