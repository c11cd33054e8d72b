package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class used to queue event handling.
 * <h2>A Note on Event Delivery Thread</h2> {@code EventQueue} delivery thread is responsible
 * for dispatching events to handlers in {@code EventQueue}.
 */
public final class EventQueue {
    private static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * Creates an event queue.
     * <h2>A Note on Thread Pool Settings</h2>
     * The thread pool contains only one thread, so all events are passed to an event delivery
     * thread in the same order as they were received.
     *
     * @param threadName A name for this event queue's delivery thread.
     * @return An event queue.
     */
    public static EventQueue createFixedEventQueue(final String threadName) {
        // A single thread runs tasks one at a time in submission order, which preserves the order
        // of events.
        return new EventQueue(Executors.newFixedThreadPool(1, new ThreadFactory() {
            private String name = threadName;

            public Thread newThread(Runnable r) {
                return new Thread(r, name);
            }
        }));
    }

    /**
     * Creates a cached event queue.
     * <p/>
     * The thread pool contains the pre-defined cached thread pool.
     *
     * @param threadName A name for this event queue's delivery thread.
     * @return An event queue.
     */
    public static EventQueue createCachedEventQueue(final String threadName) {
        // Tasks may run concurrently and in any order, and every pool thread gets the same name.
        return new EventQueue(Executors.newCachedThreadPool(new ThreadFactory() {
            private String name = threadName;

            public Thread newThread(Runnable r) {
                return new Thread(r, name);
            }
        }));
    }

    private final ExecutorService threadPool;

    private EventQueue(ExecutorService threadPool) {
        this.threadPool = threadPool;
    }

    /**
     * Delegates the task to the event queue.
     *
     * @param task The task to delegate.
     */
    public final void invokeLater(final Runnable task) {
        // After dispose, new tasks are silently dropped rather than rejected.
        if (threadPool.isShutdown()) {
            return;
        }
        try {
            threadPool.submit(new Runnable() {
            public void run() {
                // submit stores exceptions in the returned Future, which is discarded here, so
                // they are caught and logged to stay visible.
                try {
                    task.run();
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Failed to execute task", e);
                }
            }
            });
        } catch (RejectedExecutionException ignored) {
            // The queue was disposed concurrently; the task is dropped.
        }
    }

    /**
     * Disposes the event queue.
     */
    public final void dispose() {
        logger.info("Shutting down event queue...");
        // shutdown does not wait. Already queued tasks still run after "[DONE]" is logged.
        threadPool.shutdown();
        logger.info("Shutting down event queue... [DONE]");
    }
}
