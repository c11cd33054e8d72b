package com.teamdev.jxbrowser.chromium;

/**
 * Custom page margins in points: header, footer, top, left, right and bottom.
 */
public final class PageMargins {
    public PageMargins(int header, int footer, int top, int left, int right, int bottom) {
    }
}
