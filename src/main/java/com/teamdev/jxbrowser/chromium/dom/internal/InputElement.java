/*
 * Wraps an input element of the render process by its pointer, adding nothing to the element base.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMInputElement;

/**
 * The wrapper of input elements.
 */
public class InputElement extends Element implements DOMInputElement {

    public InputElement(long ptr, DOMFactory factory, DOMContext context) {
        super(ptr, factory, context);
    }
}
