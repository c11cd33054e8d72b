/*
 * Wraps a textarea node of a page as a DOMTextAreaElement, adding nothing to what Element does
 * with its pointer.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMTextAreaElement;

/**
 * The wrapper of textarea elements.
 */
public class TextAreaElement extends Element implements DOMTextAreaElement {

    /**
     * The pointer, factory and context pass to Element unchanged.
     */
    public TextAreaElement(long ptr, DOMFactory factory, DOMContext context) {
        super(ptr, factory, context);
    }
}
