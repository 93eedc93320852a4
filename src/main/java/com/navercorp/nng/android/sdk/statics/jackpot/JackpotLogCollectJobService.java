/*
 * Runs scheduled jobs that send collected jackpot logs, one JackpotLogSendTask at a time on a
 * single-thread executor. When a job starts with no task in flight, it submits a task; when a job
 * starts while a task is in flight, it adds a PendingJob marker to sendQueue. Each completion
 * reported through sendListener takes one marker and starts another task, so N extra starts yield
 * N more sends. Once the queue is empty, finishJob ends the job.
 */
package com.navercorp.nng.android.sdk.statics.jackpot;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import nng.sdk.android.core.internal.statics.jackpot.JackpotLogSendTask;
import app.util.log.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * OS 5.0이상에서 Jackpot 로그 전송을 위한 서비스<br/>
 * JobService를 이용한다.<br/>
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JackpotLogCollectJobService extends JobService {
    public Logger logger = Logger.Companion.getLogger("JackpotLogCollectJobService");
    public ExecutorService executor = null;
    public ConcurrentLinkedQueue<PendingJob> sendQueue = new ConcurrentLinkedQueue<>();
    /**
     * Non-null from submission until finishJob or onStopJob; onStartJob checks it to decide
     * between sending now and queueing.
     */
    public JackpotLogSendTask sendTask = null;
    /**
     * This runs on the main thread when a task finishes. Each pending entry starts one more
     * task. The job is finished only when nothing is pending.
     */
    public JackpotLogCollectSendService.SendCallback sendListener = new JackpotLogCollectSendService.SendCallback() {
        public void onSendCompleted(long taskKey) {
            logger.log("JackpotLog Send Completed. Task key=%s,SendWaitQueue Size=%s ", taskKey, sendQueue.size());
            if (!sendQueue.isEmpty()) {
                PendingJob job = sendQueue.poll();
                if (job != null) {
                    startSendTask();
                    return;
                }
            }

            finishJob(JackpotLogCollectJobService.this);
        }
    };
    /**
     * Holds the parameters of the latest start, so finishJob reports completion against the most
     * recent job.
     */
    public JobParameters jobParams;

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParams = params;

        if (this.sendTask == null) {
            startSendTask();
        } else {
            sendQueue.add(new PendingJob());
            logger.log("JackpotLog add SendWaitQueue. size=%s", sendQueue.size());
        }

        // The send goes on in the background; finishJob ends the job.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        logger.log("JackpotLog stop by system.");
        // Clearing the task lets a later start send at once. Shutdown accepts no new tasks but
        // does not interrupt the running one. Returning false asks the scheduler not to
        // reschedule.
        sendTask = null;
        if (executor != null) {
            executor.shutdown();
        }
        return false;
    }

    public final void startSendTask() {
        logger.log("JackpotLog start SendTask.");
        // The start time in milliseconds serves as the task key, which the callback logs to tell
        // tasks apart.
        long taskKey = System.currentTimeMillis();
        JackpotLogSendTask task = new JackpotLogSendTask(getBaseContext(), taskKey, this.sendListener);
        // A shut-down executor rejects new tasks, so after finishJob or onStopJob a fresh one is
        // created here.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.submit(task);
        sendTask = task;
    }

    public static void finishJob(JackpotLogCollectJobService service) {
        service.logger.log("JackpotLog stop SendService.");
        service.sendTask = null;
        service.executor.shutdown();
        // False tells the scheduler the work does not need to be retried.
        service.jobFinished(service.jobParams, false);
    }

    /**
     * Carries no data; only the number of queued markers matters.
     */
    public class PendingJob {}
}
