package com.teamdev.jxbrowser.chromium.internal.ipc;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits for an answer from the Chromium process for a bounded time.
 */
public final class LatchUtil {

    private static final int WAIT_IN_SECONDS = 45;

    private LatchUtil() {
    }

    public static int getWaitInSeconds() {
        return WAIT_IN_SECONDS;
    }

    /**
     * Waits until the latch is released, and throws the given exception when the time runs out or
     * the thread is interrupted (the interrupt flag is kept).
     */
    public static void await(CountDownLatch latch, RuntimeException exception) {
        try {
            if (!latch.await(WAIT_IN_SECONDS, TimeUnit.SECONDS)) {
                throw exception;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw exception;
        }
    }
}
