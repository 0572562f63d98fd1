package com.torvolia.core.common.task;

/** Work that a {@link TaskScheduler} runs. */
public interface ScheduledTask extends Runnable {
}
