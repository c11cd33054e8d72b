package com.teamdev.jxbrowser.chromium;

/**
 * Custom page margins in points: header, footer, top, left, right and bottom.
 */
public final class PageMargins {
    private final int header;
    private final int footer;
    private final int top;
    private final int left;
    private final int right;
    private final int bottom;

    public PageMargins(int header, int footer, int top, int left, int right, int bottom) {
        this.header = header;
        this.footer = footer;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public int getHeader() {
        return header;
    }

    public int getFooter() {
        return footer;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
