package com.telvorix.aiwriter.ocr;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the camera screen: one worker thread for saving pictures, and the timer
 * that asks the camera to focus again while the preview runs.
 */
public class CameraThreadPool {

    private static final long AUTO_FOCUS_INTERVAL = 2000;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static Timer autoFocusTimer;

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Runs the task now and then every AUTO_FOCUS_INTERVAL ms on a daemon timer thread, replacing
     * any timer already running.
     */
    public static synchronized void createAutoFocusTimerTask(final Runnable runnable) {
        cancelAutoFocusTimer();
        autoFocusTimer = new Timer(true);
        autoFocusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, 0, AUTO_FOCUS_INTERVAL);
    }

    public static synchronized void cancelAutoFocusTimer() {
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer = null;
        }
    }
}
