/*
 * Fixed Java view of a native DOM event. The factory fills in every field once, and the getters
 * return them unchanged. Only preventDefault and stopPropagation reach back to the browser, each
 * posting a message that carries the native event pointer through the context's channel. Neither
 * call changes any field here.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.events.DOMEvent;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventPhase;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventTarget;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DOMEventPreventDefaultMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DOMEventStopPropagationMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

public class Event implements DOMEvent {
    /**
     * Identifies the native event on the browser side. It is read only when posting the two
     * control messages.
     */
    private final long eventPtr;
    private final DOMContext context;

    private final DOMEventType type;
    private final DOMEventPhase phase;
    private final DOMEventTarget target;
    private final DOMEventTarget currentTarget;

    private final boolean bubbles;
    private final boolean cancelable;

    /**
     * The factory sets the mouse flag true for every MouseEvent and false for every KeyEvent and
     * plain Event.
     */
    private final boolean mouseEvent;
    private final boolean keyboardEvent;

    public Event(long eventPtr, DOMEventType type, DOMEventPhase phase, DOMEventTarget target,
                 DOMEventTarget currentTarget, boolean bubbles, boolean cancelable,
                 boolean mouseEvent, boolean keyboardEvent, DOMContext context) {
        this.context = context;
        this.eventPtr = eventPtr;
        this.type = type;
        this.phase = phase;
        this.target = target;
        this.currentTarget = currentTarget;
        this.bubbles = bubbles;
        this.cancelable = cancelable;
        this.mouseEvent = mouseEvent;
        this.keyboardEvent = keyboardEvent;
    }

    @Override
    public DOMEventType getType() {
        return type;
    }

    @Override
    public DOMEventTarget getTarget() {
        return target;
    }

    @Override
    public DOMEventTarget getCurrentTarget() {
        return currentTarget;
    }

    @Override
    public DOMEventPhase getEventPhase() {
        return phase;
    }

    @Override
    public boolean isMouseEvent() {
        return mouseEvent;
    }

    @Override
    public boolean isKeyboardEvent() {
        return keyboardEvent;
    }

    @Override
    public boolean isBubbles() {
        return bubbles;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void preventDefault() {
        // The cancelable flag is not checked before posting, and the reply is not read. The caller
        // therefore gets no result back.
        context.getChannel().post(new DOMEventPreventDefaultMessage(
                MessageUIDGenerator.generate(), eventPtr));
    }

    @Override
    public void stopPropagation() {
        // Like preventDefault, this posts one message tagged with a fresh UID and leaves this
        // object's phase and targets as they were.
        context.getChannel().post(new DOMEventStopPropagationMessage(
                MessageUIDGenerator.generate(), eventPtr));
    }
}
