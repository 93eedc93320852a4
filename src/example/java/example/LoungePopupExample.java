/*
 * Covers three things over one host activity and a running LoungeApi. First, a banner call is made
 * with a ProgressCallback while a PopupFrame is shown. Second, a PopupFrameView is shown at the
 * decor view and followed through the host's pause and resume. Third, JackpotLogCollectSendService
 * drains the analytics queue. The host is kept as an ActivityController so its lifecycle can be
 * driven. Progress is read through ProgressManager's dialog reference and through Analytics.events
 * counts taken before each step.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.view.*;

import androidx.core.app.ComponentActivity;

import app.api.AppContext;
import app.api.analytics.Analytics;
import app.api.call.ProgressCallback;
import app.api.call.error.ApiErrorCallback;
import app.api.lounge.*;
import app.banner.BannerFragment;
import app.ui.dialog.ProgressManager;

import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse;
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService;
import com.navercorp.nng.android.sdk.statics.jackpot.JackpotLogCollectSendService;
import com.navercorp.nng.android.sdk.ui.base.*;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import sdk.internal.NNGFactory;
import stubs.backend.Backend;
import stubs.lounge.LoungeApi;
import support.Lounges;
import support.Wait;

import static app.api.lounge.model.LoungeType.NNG;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loading popup over the popup frame during a call, the frame as a popup window, and the
 * jackpot log sending, against the lounge stand-in.
 */
class LoungePopupExample {
    static void run(Activity activity, Backend backend) throws Exception {
        LoungeApi api = LoungeApi.start();
        try {
            ActivityController<ComponentActivity> host = Robolectric.buildActivity(ComponentActivity.class).setup();
            ComponentActivity game = host.get();
            AppContext.INSTANCE.setApplication(game.getApplication());
            AppContext.INSTANCE.setActivity(game);
            AppContext.INSTANCE.setLoungeRepository(new LoungeRepository(NNG, Map.of(NNG, new Lounge("castle")),
                    Map.of(), Map.of(NNG, new NetworkSecretKeys("lounge-client", "lounge-secret")), null));
            NNGFactory.INSTANCE.setPopupCallback(new NNGFactory.PopupCallback() {
                public void onPopupOpened() { Example.print("lounge popup", "opened"); }
                public void onPopupClosed() { Example.print("lounge popup", "closed"); }
            });

            PopupFrame popup = new PopupFrame(game, game.getLifecycle(), R.style.NNG_PopupFrame);
            popup.show();
            boolean[] ended = {false};
            // ProgressCallback is given the game activity. Its onSuccess prints whether the
            // loading dialog is showing over the frame while the result is handled.
            Lounges.service(NNGBannerService.class).getBanners("castle").enqueue(new ProgressCallback<BannerResponse>(game) {
                public void onSuccess(BannerResponse response) {
                    Example.print("lounge popup", response.getBannerGroups().size() + " banner groups; loading popup over the frame: "
                            + ProgressManager.INSTANCE.getDialogRef().get().isShowing());
                }

                // The override keeps super's work and then sets the flag that the wait below
                // polls; the one-element array lets the anonymous class write to it.
                public void onPostExecute(boolean success) {
                    super.onPostExecute(success);
                    ended[0] = true;
                }
            }, new ApiErrorCallback() {});
            Wait.until(() -> ended[0]);
            Example.print("lounge popup", "call ended → loading popup shown: " + ProgressManager.INSTANCE.getDialogRef().get().isShowing());
            // A second loading popup is shown with an outside-tap listener. The ACTION_OUTSIDE
            // event sent to its root view is how a tap outside reaches it.
            ProgressManager.INSTANCE.show(game, view -> Example.print("lounge popup", "loading popup tapped outside → dismissed, listener called"));
            Wait.until(() -> ProgressManager.INSTANCE.getDialogRef().get().isShowing());
            ProgressManager.INSTANCE.getDialogRef().get().getContentView().getRootView()
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            popup.dismiss();

            PopupFrameView frame = new PopupFrameView();
            frame.showAtLocation(game.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // The event count is taken before BannerFragment is pushed, so the wait ends once
            // loading the banners adds an event.
            int events = Analytics.INSTANCE.getEvents().size();
            frame.viewStackManager.push(new BannerFragment(game));
            Wait.until(() -> Analytics.INSTANCE.getEvents().size() > events); // the banners came
            Example.print("lounge popup", "frame view shown with the banners: " + frame.getLifecycle().getCurrentState());
            // Pausing and then resuming the host is read back through the frame view's own
            // lifecycle state, to show whether that state follows the host.
            host.pause();
            Example.print("lounge popup", "game paused → frame view " + frame.getLifecycle().getCurrentState());
            host.resume();
            Example.print("lounge popup", "game resumed → frame view " + frame.getLifecycle().getCurrentState());
            frame.getContentView().findViewById(R.id.close_btn).performClick();
            Example.print("lounge popup", "closed → frame view " + frame.getLifecycle().getCurrentState());

            // waiting counts the queued analytics events before the service starts. The print
            // compares it with what the server took (api.jackpotLogs) and what is left in
            // Analytics.events.
            int waiting = Analytics.INSTANCE.getEvents().size();
            JackpotLogCollectSendService service = Robolectric.buildService(JackpotLogCollectSendService.class,
                    new Intent(game, JackpotLogCollectSendService.class)).create().startCommand(0, 1).get();
            // The wait ends only when the shadow reports that the service stopped itself.
            Wait.until(() -> shadowOf(service).isStoppedBySelf());
            Example.print("jackpot", waiting + " analytics events waiting → send service started; the collector took "
                    + api.jackpotLogs.get() + ", " + Analytics.INSTANCE.getEvents().size() + " left; service stopped itself");
        } finally {
            api.stop();
        }
    }
}
