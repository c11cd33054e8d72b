package com.teamdev.jxbrowser.chromium.dom;

/**
 * A form element.
 */
public interface DOMFormElement extends DOMElement {
}
