package com.teamdev.jxbrowser.chromium;

/**
 * Shows a page's context menu.
 */
public interface ContextMenuHandler {

    void showContextMenu(ContextMenuParams params);
}
