/*
 * Refers to a JavaScript object by a native pointer together with the context it belongs to.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * A JavaScript object of a script context, known by its pointer.
 */
public class JSObject extends JSValue {

    private final long ptr;
    private final JSContext context;

    JSObject(long ptr, JSContext context) {
        // The pointer is boxed as the base value, so isNull and isUndefined both report false for
        // any object.
        super(ptr, false);
        this.ptr = ptr;
        this.context = context;
    }

    public long getPtr() {
        return ptr;
    }

    public JSContext getContext() {
        return context;
    }

    /**
     * Here an object reports that it is not a function, and asFunction below throws to match.
     */
    public boolean isFunction() {
        return false;
    }

    public JSFunction asFunction() {
        throw new IllegalStateException("The object is not a function.");
    }
}
