/*
 * Base of the DOM wrappers: each one holds the render-process pointer of its object, the factory
 * that builds wrappers, and the context whose channel carries its messages. Subclasses reach the
 * render process through post, which returns a message of the type it was given, and send, which
 * returns nothing.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.events.DOMEventTarget;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

/**
 * A DOM object of the render process, known by its pointer.
 */
public class EventTarget implements DOMEventTarget {
    private final long ptr;
    private final DOMFactory factory;
    private final DOMContext context;

    public EventTarget(long ptr, DOMFactory factory, DOMContext context) {
        this.ptr = ptr;
        this.factory = factory;
        this.context = context;
    }

    public long getPtr() {
        return ptr;
    }

    public DOMFactory getFactory() {
        return factory;
    }

    public Channel getChannel() {
        return context.getChannel();
    }

    protected <M extends Message> M post(M message) {
        return getChannel().post(message);
    }

    protected void send(Message message) {
        getChannel().send(message);
    }
}
