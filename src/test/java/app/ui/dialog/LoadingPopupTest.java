/*
 * Checks ProgressManager's LoadingPopup over a popup frame for the "dragon" lounge. A call made
 * with a ProgressCallback shows it until the reply arrives. An outside tap dismisses it and tells
 * the listener. Once the frame is closed there is nothing to show over. A dialog whose window
 * throws makes show report to the ErrorReporter log and turns progress off. The popup is reached
 * through ProgressManager's dialog reference.
 */
package app.ui.dialog;

import android.view.*;

import androidx.core.app.ComponentActivity;

import app.api.call.ProgressCallback;
import app.api.call.error.ApiErrorCallback;
import app.banner.LifecycleFragment;

import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse;
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService;
import com.navercorp.nng.android.sdk.ui.base.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

import stubs.lounge.LoungeApi;
import support.Lounges;
import support.Screens;
import support.Wait;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingPopupTest {
    private LoungeApi api;
    private PopupFrame frame;
    private ComponentActivity host;

    @Before
    public void setUp() throws Exception {
        api = LoungeApi.start();
        // Progress is on before the frame opens, since a failure switches it off again.
        ProgressManager.INSTANCE.setEnabled(true);
        frame = Screens.show("dragon");
        host = Screens.host.get();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private LoadingPopup popup() {
        return ProgressManager.INSTANCE.getDialogRef().get();
    }

    @Test
    public void callWithProgressCallbackShowsLoadingPopupOverTheFrameUntilItEnds() {
        List<BannerResponse> got = new ArrayList<>();
        // A ProgressCallback given the host activity asks for the loading popup when the call
        // starts.
        Lounges.service(NNGBannerService.class).getBanners("dragon").enqueue(new ProgressCallback<BannerResponse>(host) {
            public void onSuccess(BannerResponse response) { got.add(response); }
        }, new ApiErrorCallback() {});
        shadowOf(getMainLooper()).runOneTask(); // the show, asked before the reply
        assertTrue(popup().isShowing());
        Wait.until(() -> !got.isEmpty());
        // The popup hides once the success is delivered.
        assertFalse(popup().isShowing());
    }

    @Test
    public void outsideTapDismissesAndTellsListener_failureTurnsProgressOff() {
        List<String> taps = new ArrayList<>();
        ProgressManager.INSTANCE.show(host, view -> taps.add("tap"));
        // show posts its work to the main looper, so idle runs it before the popup is read.
        shadowOf(getMainLooper()).idle();
        LoadingPopup shown = popup();
        // An ACTION_OUTSIDE event on the popup's root view counts as a tap outside it.
        shown.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(shown.isShowing());
        // The listener is told exactly once.
        assertEquals(List.of("tap"), taps);

        // the frame closed, no dialog is tracked: nothing to show over
        frame.dismiss();
        ProgressManager.INSTANCE.show(host, view -> {});
        shadowOf(getMainLooper()).idle();
        assertFalse(popup().isShowing());

        // a failure: reported, and progress is off
        LifecycleFragment.Companion.of(host, true).getDialogs().add(new BaseDialog(host, host.getLifecycle(), 0) {
            public Window getWindow() { throw new IllegalStateException("no window"); }
            public void onStackPushed(ViewStackManager.StackRecord record, int size) {}
            public void onStackPopped(ViewStackManager.StackRecord record, int size) {}
            public void onSoftKeyboardChanged(boolean open, int height, int status, int navigation, int top) {}
        });
        ProgressManager.INSTANCE.show(host, view -> {});
        shadowOf(getMainLooper()).idle();
        assertFalse(ProgressManager.INSTANCE.getEnabled());
        // The failure leaves exactly one ErrorReporter log entry.
        assertEquals(1, ShadowLog.getLogsForTag("ErrorReporter").size());
    }
}
