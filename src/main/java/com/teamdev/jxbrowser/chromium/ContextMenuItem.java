package com.teamdev.jxbrowser.chromium;

/**
 * An item of a page's context menu.
 */
public final class ContextMenuItem {
    private final int itemId;
    private final String label;

    ContextMenuItem(int itemId, String label) {
        this.itemId = itemId;
        this.label = label;
    }

    public int getItemId() {
        return itemId;
    }

    public String getLabel() {
        return label;
    }
}
