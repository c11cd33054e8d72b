package com.teamdev.jxbrowser.chromium;

/**
 * Pages to print, numbered from 0, both ends included.
 */
public final class PageRange {
    public PageRange(int from, int to) {
    }
}
