package com.teamdev.jxbrowser.chromium.dom.events;

/**
 * Something DOM events are dispatched to.
 */
public interface DOMEventTarget {
}
