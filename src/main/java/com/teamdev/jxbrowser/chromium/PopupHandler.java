package com.teamdev.jxbrowser.chromium;

/**
 * Decides where a popup goes: the container to show it in, or null to block it.
 */
public interface PopupHandler {

    PopupContainer handlePopup(PopupParams params);
}
