package com.torvolia.core.common.task;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on a looper's thread. */
public final class TaskScheduler {
    private final Handler handler;

    TaskScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    /** Runs the task once the delay has passed. */
    public void post(ScheduledTask task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Drops the task if it is still pending. */
    public void remove(ScheduledTask task) {
        // Removes only pending runs of this same task instance; a run already started goes on.
        handler.removeCallbacks(task);
    }
}
