/*
 * Stand-in for the TopOn ads SDK, under the names the callers use (not served by any registry
 * here): a plain stand-in that lets the rewarded-ad code run. See README.md.
 */
package e.b.e.b;

import android.app.Activity;
import android.content.Context;

import e.b.c.b.b_2;
import e.b.c.b.p;

/**
 * A rewarded video for one placement: a(listener) sets the listener, b() loads, a() tells whether
 * one is ready, a(activity) shows it.
 */
public class a_2 {
    private final String placementId;
    private c_2 listener;
    private boolean ready;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void b() {
        if (placementId == null || placementId.isEmpty()) {
            listener.onRewardedVideoAdFailed(new p("placement id is empty"));
        } else {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean a() {
        return ready;
    }

    public void a(Activity activity) {
        ready = false;
        b_2 info = new b_2();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
