/*
 * Checks how a popup's view stack drives its screens' lifecycle hooks, the back button and the
 * popup callback, both for a PopupFrame shown over a host activity and for a PopupFrameView.
 * Screen writes every hook it receives into the shared hooks list, prefixed with its name, and the
 * stack listener adds push and pop entries with the stack size, so one list shows the full order
 * of calls. Screens.show sets up the host and the lounge and clears what the popup callback heard.
 */
package com.navercorp.nng.android.sdk.ui.base;

import android.os.Bundle;
import android.view.*;

import androidx.lifecycle.Lifecycle;

import app.banner.base.BaseContentFragment;

import com.navercorp.nng.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import support.Screens;
import support.Wait;

import static androidx.lifecycle.Lifecycle.State.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PopupFrameTest {
    /**
     * Shared by every Screen and by the stack listener, so their entries interleave in call order.
     */
    private final List<String> hooks = new ArrayList<>();

    /** A screen that writes its hooks down. */
    private class Screen extends BaseContentFragment {
        private final String name;

        Screen(PopupFrame popup, String name) {
            super(popup.getContext());
            this.name = name;
        }

        void note(String hook) { hooks.add(name + ":" + hook); }
        public String getTagName() { return name; }
        /**
         * Returns the fragment itself as its view, so the frame's content holds the screens
         * directly as children.
         */
        public View createView(LayoutInflater inflater) { note("create"); return this; }
        public void onViewCreated(View view, Bundle state) { note("created"); }
        public void onResume() { note("resume"); }
        public void onResumed() { note("resumed"); }
        public void onSceneEnter() { note("enter"); }
        public void resetSendSceneEnter() { note("reset"); }
        public void onPause() { note("pause"); }
        public void onDestroy() { note("destroy"); }
    }

    @Test
    public void theTopScreenFollowsTheStackAndTheHost() {
        PopupFrame popup = Screens.show("castle");
        popup.viewStackManager.addListener(new ViewStackManager.Listener() {
            public void onStackPushed(ViewStackManager.StackRecord record, int size) { hooks.add("pushed " + size); }
            public void onStackPopped(ViewStackManager.StackRecord record, int size) { hooks.add("popped " + size); }
        });
        ViewGroup content = popup.findViewById(R.id.content_view);
        View back = popup.findViewById(R.id.back_btn);
        Screen first = new Screen(popup, "a");
        popup.viewStackManager.push(first);
        // With only one screen on the stack, back stays hidden.
        assertEquals(View.GONE, back.getVisibility());
        // Pushing b hides a, shows b as the content's second child and shows back.
        popup.viewStackManager.push(new Screen(popup, "b"));
        assertEquals(List.of(View.GONE, View.VISIBLE, View.VISIBLE),
                List.of(first.getVisibility(), content.getChildAt(1).getVisibility(), back.getVisibility()));
        // Host pause and resume reach only the top screen, b.
        Screens.host.pause().resume();
        // Back pops b: b is paused and destroyed, then a resumes and gets resumed and enter before
        // the pop is reported.
        back.performClick();
        assertEquals(List.of(1, View.VISIBLE, View.GONE), List.of(content.getChildCount(), first.getVisibility(), back.getVisibility()));
        popup.findViewById(R.id.close_btn).performClick(); // close: the popup closes, every screen left is destroyed
        // The popup callback arrives later, so the test waits for both entries.
        Wait.until(() -> Screens.heard.size() == 2);
        assertEquals(List.of("opened", "closed"), Screens.heard);
        // A pushed screen is created and resumed before its push is reported, and the screen
        // beneath it is paused and reset first.
        assertEquals(List.of("a:create", "a:created", "a:resume", "pushed 1",
                "a:pause", "a:reset", "b:create", "b:created", "b:resume", "pushed 2",
                "b:pause", "b:resume",
                "b:pause", "b:destroy", "a:resume", "a:resumed", "a:enter", "popped 1",
                "a:pause", "a:destroy"), hooks);
    }

    @Test
    public void theFrameViewShowsFollowsTheHostStacksAndDismisses() {
        PopupFrame popup = Screens.show("castle");
        // Dismissing the popup and clearing heard keeps the host from show, so only the frame
        // view's callbacks are counted after this.
        popup.dismiss();
        Screens.heard.clear();
        PopupFrameView frame = new PopupFrameView();
        Lifecycle lifecycle = frame.getLifecycle();
        // Showing the view over the host's decor view brings its lifecycle to RESUMED.
        frame.showAtLocation(Screens.host.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        List<Lifecycle.State> states = new ArrayList<>(List.of(lifecycle.getCurrentState()));
        // A host pause moves the frame's lifecycle to STARTED, and resume brings it back to
        // RESUMED.
        Screens.host.pause();
        states.add(lifecycle.getCurrentState());
        Screens.host.resume();
        states.add(lifecycle.getCurrentState());
        View back = frame.getContentView().findViewById(R.id.back_btn);
        // The screens take their context from the dismissed popup; only the frame's stack is
        // exercised.
        frame.viewStackManager.push(new Screen(popup, "a"));
        frame.viewStackManager.push(new Screen(popup, "b"));
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(View.GONE, back.getVisibility());
        back.performClick(); // at the root, back closes
        Wait.until(() -> Screens.heard.size() == 2);
        // After closing, the lifecycle must be DESTROYED and the view no longer showing.
        states.add(lifecycle.getCurrentState());
        assertEquals(List.of(RESUMED, STARTED, RESUMED, DESTROYED), states);
        assertEquals(List.of("opened", "closed"), Screens.heard);
        assertFalse(frame.isShowing());
    }
}
