package com.teamdev.jxbrowser.chromium.internal;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the ids that match text search replies to their requests.
 */
public final class SearchRequestIDGenerator {

    private static final AtomicInteger lastID = new AtomicInteger();

    private SearchRequestIDGenerator() {
    }

    public static int generate() {
        return lastID.incrementAndGet();
    }
}
