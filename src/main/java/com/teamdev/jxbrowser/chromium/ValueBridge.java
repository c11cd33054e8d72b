/*
 * Keeps a browser's script contexts in a copy-on-write list, looked up by frame id and world id.
 * It also turns parsed ScriptValue tokens into Java: undefined and numbers get their own wrappers,
 * null, booleans and strings become plain Java values, and objects and functions become wrappers
 * bound to a context by id. Context menu item lines are parsed here too.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Converts script values to Java and back, and keeps a browser's script contexts by frame and
 * world.
 */
final class ValueBridge {

    private final List<JSContext> contexts = new CopyOnWriteArrayList<JSContext>();

    void addContext(JSContext context) {
        contexts.add(context);
    }

    void removeContext(JSContext context) {
        contexts.remove(context);
    }

    JSContext getContext(long frameId, long worldId) {
        // Linear scan in insertion order: the first context matching both ids wins, and null means
        // no context matches.
        for (JSContext context : contexts) {
            if (context.getFrameId() == frameId && context.getWorldId() == worldId) {
                return context;
            }
        }
        return null;
    }

    List<JSContext> getContexts() {
        return new ArrayList<JSContext>(contexts);
    }

    static JSValue toJSValue(ScriptValue value, JSContext context) {
        if (value.isUndefined()) {
            return new JSValue(null, true);
        }
        if (value.isNumber()) {
            return new JSNumber(Double.parseDouble(value.getPayload()));
        }
        if (value.isNull() || value.isBoolean() || value.isString()) {
            return new JSValue(toJavaObject(value, context), false);
        }
        // Any other kind, object or function, carries its id as the payload; for example "o2:12"
        // gives id 12. A non-numeric payload throws NumberFormatException.
        long ptr = Long.parseLong(value.getPayload());
        return value.isFunction() ? new JSFunction(ptr, context) : new JSObject(ptr, context);
    }

    static Object toJavaObject(ScriptValue value, JSContext context) {
        if (value.isUndefined() || value.isNull()) {
            return null;
        }
        if (value.isNumber()) {
            return Double.parseDouble(value.getPayload());
        }
        if (value.isBoolean()) {
            return Boolean.parseBoolean(value.getPayload());
        }
        if (value.isString()) {
            return value.getPayload();
        }
        // Objects and functions have no plain Java form, so they come back as the wrapper from
        // toJSValue. The two methods call each other, but each path ends after one hop.
        return toJSValue(value, context);
    }

    /**
     * Menu items arrive one per line as "id label".
     */
    static List<ContextMenuItem> toMenuItems(String items) {
        List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
        for (String line : items.split("\n")) {
            if (!line.isEmpty()) {
                int space = line.indexOf(' ');
                String id = space < 0 ? line : line.substring(0, space);
                // For example, "7 Copy link" gives id 7 and label "Copy link", and "12" alone
                // gives id 12 with an empty label. A non-numeric id throws NumberFormatException.
                result.add(new ContextMenuItem(Integer.parseInt(id),
                        space < 0 ? "" : line.substring(space + 1)));
            }
        }
        return result;
    }
}
