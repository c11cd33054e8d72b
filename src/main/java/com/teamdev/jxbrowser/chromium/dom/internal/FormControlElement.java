package com.teamdev.jxbrowser.chromium.dom.internal;

/**
 * An element that is a form control.
 */
public class FormControlElement extends Element {

    public FormControlElement(long ptr, DOMFactory factory, DOMContext context) {
        super(ptr, factory, context);
    }
}
