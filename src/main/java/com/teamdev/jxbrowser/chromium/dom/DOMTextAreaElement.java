package com.teamdev.jxbrowser.chromium.dom;

/**
 * A text area element.
 */
public interface DOMTextAreaElement extends DOMElement {
}
