package com.torvolia.core.common.task;

import android.os.Looper;

public final class TaskSchedulerProvider {
    private TaskSchedulerProvider() {
    }

    /** A scheduler on the main looper. */
    public static TaskScheduler getScheduler() {
        // A new scheduler on each call; remove needs the scheduler that posted.
        return new TaskScheduler(Looper.getMainLooper());
    }
}
