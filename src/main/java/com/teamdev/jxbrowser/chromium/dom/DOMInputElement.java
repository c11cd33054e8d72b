package com.teamdev.jxbrowser.chromium.dom;

/**
 * An input element.
 */
public interface DOMInputElement extends DOMElement {
}
