package com.navercorp.nng.android.sdk.statics.jackpot;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import nng.sdk.android.core.internal.statics.jackpot.JackpotLogSendTask;
import stubs.lounge.LoungeApi;
import support.Lounges;
import support.Wait;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JackpotLogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicInteger sends = new AtomicInteger();
    private LoungeApi api;

    @Before
    public void setUp() throws Exception {
        api = Lounges.start();
    }

    @After
    public void tearDown() {
        if (api != null) api.stop();
    }

    private void queue(int logs) {
        for (int i = 0; i < logs; i++) JackpotLogSendTask.add(context, Map.of("event", "HOME_BANNER", "n", "" + i));
    }

    /** The send service, its sends counted as they complete. */
    private ServiceController<JackpotLogCollectSendService> sendService() {
        ServiceController<JackpotLogCollectSendService> controller =
                Robolectric.buildService(JackpotLogCollectSendService.class, new Intent(context, JackpotLogCollectSendService.class)).create();
        JackpotLogCollectSendService.SendCallback listener = controller.get().sendListener;
        controller.get().sendListener = key -> { sends.incrementAndGet(); listener.onSendCompleted(key); };
        return controller;
    }

    @Test
    public void sendServiceSendsQueuedLogsRunsOnceMoreForAStartDuringASendAndStops() {
        queue(2);
        ServiceController<JackpotLogCollectSendService> service = sendService().startCommand(0, 1).startCommand(0, 2);
        Wait.until(() -> sends.get() == 2);
        assertEquals(2, api.jackpotLogs.get());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(service.get().sendTask);
        // sent logs left the queue: the next start sends nothing
        service.startCommand(0, 3);
        Wait.until(() -> sends.get() == 3);
        assertEquals(2, api.jackpotLogs.get());
    }

    @Test
    public void jobServiceSendsAndFinishesItsJob() {
        queue(1);
        JackpotLogCollectJobService job = Robolectric.setupService(JackpotLogCollectJobService.class);
        assertFalse(job.onStartJob(null));
        Wait.until(() -> shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        assertEquals(1, api.jackpotLogs.get());
    }

    @Test
    public void failedSendKeepsLogsForTheNextStart() throws Exception {
        queue(2);
        api.stop();
        ServiceController<JackpotLogCollectSendService> service = sendService().startCommand(0, 1);
        Wait.until(() -> sends.get() == 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        api = LoungeApi.start();
        service.startCommand(0, 2);
        Wait.until(() -> sends.get() == 2);
        assertEquals(2, api.jackpotLogs.get());
    }
}
