/*
 * Uploads StatisticsLogger's queue with command 10106 on one daemon timer thread. init creates the
 * timer and must run before startTimer or startSync, which both use it. Each upload posts a
 * snapshot of the queue as one JSON string and then removes only those events, so events logged in
 * the meantime wait for the next run.
 */
package task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import json.JsonUtils;
import logging.Log;
import request.ApiClient;
import stats.StatisticsLogger;

/**
 * Uploads the queued statistics events on one background timer; sent events leave the queue,
 * failed ones wait for the next upload.
 */
public class TaskManager {
    public static TaskManager instance;
    public Timer timer;
    /**
     * Makes sure the minute schedule is added only once per instance.
     */
    private boolean timerStarted;

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public synchronized void init() {
        if (timer == null) {
            // A daemon thread, so the timer does not keep the process alive.
            timer = new Timer("TaskManager", true);
        }
    }

    /** Uploads every minute; later calls change nothing. */
    public synchronized void startTimer() {
        if (!timerStarted) {
            timerStarted = true;
            timer.schedule(uploadTask(), 60_000, 60_000);
        }
    }

    public synchronized void startSync() {
        // Runs as soon as the timer thread is free; uploads never overlap because they share that
        // single thread.
        timer.schedule(uploadTask(), 0);
    }

    private TimerTask uploadTask() {
        return new TimerTask() {
            @Override
            public void run() {
                upload();
            }
        };
    }

    private void upload() {
        List<Map<String, Object>> events;
        synchronized (StatisticsLogger.events) {
            // Copies the queue under the lock, so the network call runs without holding it and log
            // calls are not blocked.
            events = new ArrayList<>(StatisticsLogger.events);
        }
        if (events.isEmpty()) {
            return;
        }
        try {
            // This call blocks, and a refusal or network error throws, which skips the removal
            // below.
            ApiClient.post(10106, Collections.singletonMap("events", JsonUtils.toJson(events)));
            synchronized (StatisticsLogger.events) {
                // Removes only the entries that were sent; events added during the upload stay
                // queued.
                StatisticsLogger.events.removeAll(events);
            }
        } catch (Exception e) {
            // The events stay queued for the next scheduled or sync upload.
            Log.debug("TaskManager", "upload failed: " + e.getMessage());
        }
    }
}
