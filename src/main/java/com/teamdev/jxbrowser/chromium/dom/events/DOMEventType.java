/*
 * Wraps an event name so that event types compare by name: equals and hashCode both use the name,
 * so two instances with the same name match as keys in maps and sets.
 */
package com.teamdev.jxbrowser.chromium.dom.events;

/**
 * The name of a DOM event, such as "click".
 */
public final class DOMEventType {
    private final String name;

    public DOMEventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DOMEventType && name.equals(((DOMEventType) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
