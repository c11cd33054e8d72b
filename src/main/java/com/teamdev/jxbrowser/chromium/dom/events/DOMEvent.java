/*
 * The view of a dispatched DOM event: its type, targets and phase, with calls that cancel its
 * default action or stop its propagation.
 */
package com.teamdev.jxbrowser.chromium.dom.events;

/**
 * A DOM event.
 */
public interface DOMEvent {

    DOMEventType getType();

    DOMEventTarget getTarget();

    DOMEventTarget getCurrentTarget();

    DOMEventPhase getEventPhase();

    boolean isMouseEvent();

    boolean isKeyboardEvent();

    boolean isBubbles();

    boolean isCancelable();

    void preventDefault();

    void stopPropagation();
}
