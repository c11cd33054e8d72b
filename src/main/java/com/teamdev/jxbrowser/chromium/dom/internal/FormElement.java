/*
 * Wraps a form element of the render process by its pointer, adding nothing to the element base.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMFormElement;

/**
 * The wrapper of form elements.
 */
public class FormElement extends Element implements DOMFormElement {

    public FormElement(long ptr, DOMFactory factory, DOMContext context) {
        super(ptr, factory, context);
    }
}
