package com.teamdev.jxbrowser.chromium.events;

import java.util.EventObject;

/**
 * The source (a browser or a script context) was disposed.
 */
public class DisposeEvent<T> extends EventObject {

    public DisposeEvent(T source) {
        super(source);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getSource() {
        return (T) super.getSource();
    }
}
