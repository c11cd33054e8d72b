package com.teamdev.jxbrowser.chromium.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Creates and manages instances of {@link com.teamdev.jxbrowser.chromium.internal.TaskExecutorService.TaskExecutor}.
 * The service allocates thread pools internally so it should to be shutdown when it is no longer needed.
 */
public class TaskExecutorService {
    private final ScheduledExecutorService executor;

    {
        // Two threads are shared by every TaskExecutor this service creates, so stop() on the
        // service ends scheduling for all of them.
        executor = Executors.newScheduledThreadPool(2);
    }

    /**
     * Creates task executor with the default interval (250 milliseconds unless the
     * jxbrowser.task.executor.timeout.ms system property is set).
     *
     * @return new task executor instance.
     */
    public TaskExecutor create() {
        return new TaskExecutor(executor);
    }

    /**
     * Creates task executor with specified tasks execution interval.
     *
     * @param timeout the interval when tasks should be executed.
     * @param unit the timeUnit of the interval specified above.
     * @return new task executor instance.
     */
    public TaskExecutor create(long timeout, TimeUnit unit) {
        return new TaskExecutor(timeout, unit, executor);
    }

    /**
     * Shuts down the thread pool used by the created task executors.
     * No new task executors should be created after this method was invoked.
     */
    public void stop() {
        executor.shutdown();
    }

    /**
     * Allows executing tasks on scheduled thread pool with
     * fixed delay between successive executions.
     *
     * @see java.util.concurrent.ScheduledExecutorService#scheduleWithFixedDelay(Runnable, long, long, TimeUnit)
     */
    public static class TaskExecutor {
        // The time out (in millis) the executor will wait before running the next task.
        private final long timeoutMillis;

        // The internally created thread pool for scheduling tasks.
        private final ScheduledExecutorService scheduledPool;

        // The result of scheduling the repeating action.
        private Future future;

        // The task that should be executed if any has been specified.
        // Note: If new task arrives before the current one has been executed,
        // it replaces the pending one.
        private volatile Runnable pendingTask;

        private TaskExecutor(ScheduledExecutorService scheduledPool) {
            // The property is read on each create(). "100" gives a 100 ms interval. A non-integer
            // value makes Integer.valueOf throw NumberFormatException.
            this(Integer.valueOf(System.getProperty("jxbrowser.task.executor.timeout.ms", "250")), TimeUnit.MILLISECONDS, scheduledPool);
        }

        private TaskExecutor(long interval, TimeUnit timeUnit, ScheduledExecutorService scheduledPool) {
            this.scheduledPool = scheduledPool;
            // The interval is normalised to milliseconds, e.g. create(1, TimeUnit.SECONDS) gives
            // 1000.
            this.timeoutMillis = timeUnit.toMillis(interval);
        }

        /**
         * Starts empty scheduled tasks.
         * Does nothing if the tasks has been already started.
         *
         * @see #stop()
         */
        public void start() {
            // A non-null future means this executor is running, so a repeated start keeps the
            // existing schedule.
            if (future == null) {
                // Upon invoking at time 0, the task will be
                // executed followed by TIMEOUT delay interval.
                future = scheduledPool.scheduleWithFixedDelay(new Runnable() {
                    private TaskExecutor owner = TaskExecutor.this;

                    @Override
                    public final void run() {
                        // Locks the same monitor as the synchronized invoke, so a new task cannot
                        // be set while one runs. It also cannot be wiped by the finally below.
                        synchronized (this.owner) {
                            if (this.owner.pendingTask != null) {
                                try {
                                    this.owner.pendingTask.run();
                                } catch (RuntimeException ignored) {
                                    // Kept inside run so the fixed-delay schedule goes on for later tasks.
                                } finally {
                                    // Cleared even when the task throws, so a failing task is not
                                    // retried. The exception does not escape run, so
                                    // scheduleWithFixedDelay keeps running later executions.
                                    this.owner.pendingTask = null;
                                }
                            }
                        }
                    }
                }, 0, timeoutMillis, TimeUnit.MILLISECONDS);
            }
        }

        /**
         * Terminates scheduled tasks.
         * Does nothing if the tasks has been already stopped.
         *
         * @see #start()
         */
        public void stop() {
            if (future != null) {
                //Be careful. Disposing executor service's pending tasks.
                future.cancel(true);
                future = null;
            }
        }

        /**
         * Submit task for execution on executor service thread pool.
         *
         * @param pendingTask the task that should be executed.
         */
        public synchronized void invoke(Runnable pendingTask) {
            // Overwrites any task that has not run yet.
            this.pendingTask = pendingTask;
        }
    }
}
