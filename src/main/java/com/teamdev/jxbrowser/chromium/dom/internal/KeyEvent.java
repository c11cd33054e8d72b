/*
 * Adds the key code and the Ctrl, Alt, Shift and Meta states to the base event; all of them are
 * set at construction and only read afterwards.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.events.DOMEventPhase;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventTarget;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;

/**
 * A DOM keyboard event, with the key and the modifier keys held.
 */
public class KeyEvent extends Event {
    private final int keyCode;
    private final boolean ctrlKey;
    private final boolean altKey;
    private final boolean shiftKey;
    private final boolean metaKey;

    public KeyEvent(long eventPtr, DOMEventType type, DOMEventPhase phase, DOMEventTarget target,
                    DOMEventTarget currentTarget, boolean bubbles, boolean cancelable,
                    boolean mouseEvent, boolean keyboardEvent, DOMContext context, int keyCode,
                    boolean ctrlKey, boolean altKey, boolean shiftKey, boolean metaKey) {
        // The shared event fields go to the base class unchanged, and the keyboardEvent flag is
        // passed through as the caller gives it rather than set here.
        super(eventPtr, type, phase, target, currentTarget, bubbles, cancelable, mouseEvent,
                keyboardEvent, context);
        this.keyCode = keyCode;
        this.ctrlKey = ctrlKey;
        this.altKey = altKey;
        this.shiftKey = shiftKey;
        this.metaKey = metaKey;
    }

    /**
     * The key code as the render process reported it; no mapping is applied here.
     */
    public int getKeyCode() {
        return keyCode;
    }

    public boolean isCtrlKey() {
        return ctrlKey;
    }

    public boolean isAltKey() {
        return altKey;
    }

    public boolean isShiftKey() {
        return shiftKey;
    }

    public boolean isMetaKey() {
        return metaKey;
    }
}
