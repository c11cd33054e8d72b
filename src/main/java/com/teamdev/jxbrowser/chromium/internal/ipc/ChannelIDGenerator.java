package com.teamdev.jxbrowser.chromium.internal.ipc;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out process-wide unique browser channel ids. 0 is left for the main channel.
 */
public final class ChannelIDGenerator {

    private static final AtomicInteger lastID = new AtomicInteger();

    private ChannelIDGenerator() {
    }

    public static int generate() {
        return lastID.incrementAndGet();
    }
}
