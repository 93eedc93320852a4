/*
 * Checks that queued analytics events are sent to the lounge backend by the send service and by
 * the job service, and that they are kept when a send fails. Each test starts the backend through
 * Lounges.start and empties the analytics queue first. sendService wraps the service's send
 * listener so that a counter rises once for each completed send before the original listener runs,
 * and tests wait on that count.
 */
package com.navercorp.nng.android.sdk.statics.jackpot;

import android.content.Intent;
import android.util.Pair;

import app.api.analytics.Analytics;
import app.api.analytics.EventType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.lounge.LoungeApi;
import support.Lounges;
import support.Wait;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JackpotLogTest {
    /**
     * Counts completed sends across service starts within one test; JUnit builds a new instance
     * for each test, so the count starts at zero.
     */
    private final AtomicInteger sends = new AtomicInteger();
    private LoungeApi api;

    @Before
    public void setUp() throws Exception {
        api = Lounges.start();
        Analytics.INSTANCE.getEvents().clear();
    }

    @After
    public void tearDown() {
        // Guarded because setUp can throw before api is assigned; it stops whichever backend is
        // current, including one that a test restarted.
        if (api != null) api.stop();
    }

    private void queue(int logs) {
        // Each pass queues one HOME_BANNER event that carries its index as n.
        for (int i = 0; i < logs; i++) Analytics.INSTANCE.send(EventType.HOME_BANNER, new Pair[] {Pair.create("n", "" + i)});
    }

    /** The send service, its sends counted as they complete. */
    private ServiceController<JackpotLogCollectSendService> sendService() {
        ServiceController<JackpotLogCollectSendService> controller =
                Robolectric.buildService(JackpotLogCollectSendService.class, new Intent()).create();
        JackpotLogCollectSendService.SendCallback listener = controller.get().sendListener;
        // The listener is read after create, so the wrapper delegates to the listener the service
        // set itself.
        controller.get().sendListener = key -> { sends.incrementAndGet(); listener.onSendCompleted(key); };
        return controller;
    }

    @Test
    public void sendServiceSendsQueuedLogsRunsOnceMoreForAStartDuringASendAndStops() {
        queue(2);
        // The second start arrives while the first send runs, so the service must send once more
        // and then stop itself.
        ServiceController<JackpotLogCollectSendService> service = sendService().startCommand(0, 1).startCommand(0, 2);
        Wait.until(() -> sends.get() == 2);
        assertEquals(2, api.jackpotLogs.get());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(Analytics.INSTANCE.getEvents().isEmpty());
    }

    @Test
    public void jobServiceSendsAndFinishesItsJob() {
        queue(1);
        JackpotLogCollectJobService job = Robolectric.setupService(JackpotLogCollectJobService.class);
        // A true return means the work goes on, and it must end through jobFinished without asking
        // for a reschedule.
        assertTrue(job.onStartJob(null)); // the send goes on after onStartJob returns
        Wait.until(() -> shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        assertEquals(1, api.jackpotLogs.get());
    }

    @Test
    public void failedSendKeepsLogsForTheNextStart() throws Exception {
        queue(2);
        // With the backend stopped the first send fails, yet the service still stops itself and
        // both logs stay queued.
        api.stop();
        ServiceController<JackpotLogCollectSendService> service = sendService().startCommand(0, 1);
        Wait.until(() -> sends.get() == 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Configuration from setUp is still in place, so starting the backend alone is enough.
        api = LoungeApi.start();
        service.startCommand(0, 2);
        Wait.until(() -> sends.get() == 2);
        assertEquals(2, api.jackpotLogs.get());
    }
}
