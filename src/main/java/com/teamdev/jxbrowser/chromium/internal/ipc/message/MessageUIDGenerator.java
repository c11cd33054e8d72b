/*
 * Returns 1, 2, 3 and so on from one shared AtomicInteger, so concurrent callers get distinct
 * values; after Integer.MAX_VALUE the count wraps to Integer.MIN_VALUE.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out process-wide unique message ids.
 */
public final class MessageUIDGenerator {

    private static final AtomicInteger lastUID = new AtomicInteger();

    private MessageUIDGenerator() {
    }

    public static int generate() {
        return lastUID.incrementAndGet();
    }
}
