package com.teamdev.jxbrowser.chromium;

/**
 * An item of a page's context menu.
 */
public final class ContextMenuItem {
    private final int itemId;

    ContextMenuItem(int itemId, String label) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
