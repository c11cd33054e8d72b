/*
 * Adds the pointer position, in client and screen coordinates, and the button to the base event;
 * all of them are set at construction and only read afterwards.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.events.DOMEventPhase;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventTarget;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;

/**
 * A DOM mouse event, with where it happened and which button.
 */
public class MouseEvent extends Event {
    private final int clientX;
    private final int clientY;
    private final int screenX;
    private final int screenY;
    private final int button;

    public MouseEvent(long eventPtr, DOMEventType type, DOMEventPhase phase, DOMEventTarget target,
                      DOMEventTarget currentTarget, boolean bubbles, boolean cancelable,
                      boolean mouseEvent, boolean keyboardEvent, DOMContext context, int clientX,
                      int clientY, int screenX, int screenY, int button) {
        // The shared event fields go to the base class unchanged, and the mouseEvent flag is
        // passed through as the caller gives it rather than set here.
        super(eventPtr, type, phase, target, currentTarget, bubbles, cancelable, mouseEvent,
                keyboardEvent, context);
        this.clientX = clientX;
        this.clientY = clientY;
        this.screenX = screenX;
        this.screenY = screenY;
        this.button = button;
    }

    /**
     * As in DOM mouse events, client coordinates are relative to the viewport and screen
     * coordinates to the screen.
     */
    public int getClientX() {
        return clientX;
    }

    public int getClientY() {
        return clientY;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    /**
     * The button number as reported, not remapped here.
     */
    public int getButton() {
        return button;
    }
}
