/*
 * Applies the same queueing scheme to a started Service. Each onStartCommand either starts a send
 * task on a single-thread executor or queues a PendingSend marker. The completion callback drains
 * one marker per finished task. When no markers remain, finishSending shuts the executor down and
 * stops the service. It also declares SendCallback, which both jackpot services pass to their send
 * tasks.
 */
package com.navercorp.nng.android.sdk.statics.jackpot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nng.sdk.android.core.internal.statics.jackpot.JackpotLogSendTask;
import app.util.log.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Jackpot 로그 전송을 위한 서비스
 *
 */

public class JackpotLogCollectSendService extends Service {
    public static final Logger logger = Logger.Companion.getLogger("JackpotLogCollectSendService");
    public ExecutorService executor = null;
    public ConcurrentLinkedQueue<PendingSend> sendQueue = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a send is submitted and not yet finished; onStartCommand checks it to queue
     * instead of starting a second concurrent task.
     */
    public JackpotLogSendTask sendTask = null;
    /**
     * This runs on the main thread after each send. Each pending entry triggers one more task,
     * and the service stops only when the queue is empty.
     */
    public JackpotLogCollectSendService.SendCallback sendListener = new SendCallback() {
        public void onSendCompleted(long taskKey) {
            logger.log("JackpotLog Send Completed. Task key=%s,SendWaitQueue Size=%s ", taskKey, sendQueue.size());
            if (!sendQueue.isEmpty()) {
                PendingSend job = sendQueue.poll();
                if (job != null) {
                    startSendTask();
                    return;
                }
            }

            finishSending(JackpotLogCollectSendService.this);
        }
    };

    /**
     * Binding is not supported; the service is used only through start requests.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onStart(Intent intent, int startId) {
        logger.log("onStart");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.log("onStartCommand");

        if (this.sendTask == null) {
            startSendTask();
        } else {
            sendQueue.add(new PendingSend());
            logger.log("JackpotLog add SendWaitQueue. size=%s", sendQueue.size());
        }

        // START_NOT_STICKY means the system does not recreate the service after killing its
        // process unless new start requests are pending.
        return START_NOT_STICKY;
    }

    public final void startSendTask() {
        logger.log("JackpotLog start SendTask.");
        long taskKey = System.currentTimeMillis();
        JackpotLogSendTask task = new JackpotLogSendTask(getBaseContext(), taskKey, this.sendListener);
        // A shut-down executor rejects new tasks, so a new one is created after finishSending has
        // run.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.submit(task);
        sendTask = task;
    }

    public static void finishSending(JackpotLogCollectSendService service) {
        logger.log("JackpotLog stop SendService.");
        service.sendTask = null;
        service.executor.shutdown();
        // stopSelf without a start id stops the service regardless of which start requests came
        // in.
        service.stopSelf();
    }

    public class PendingSend {}
    /**
     * Receives the key the task was built with, which is its creation time in milliseconds.
     */
    public interface SendCallback {
        void onSendCompleted(long taskKey);
    }
}
