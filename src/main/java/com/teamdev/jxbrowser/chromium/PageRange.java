package com.teamdev.jxbrowser.chromium;

/**
 * Pages to print, numbered from 0, both ends included.
 */
public final class PageRange {
    private final int from;
    private final int to;

    public PageRange(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
