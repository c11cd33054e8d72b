package com.teamdev.jxbrowser.chromium.dom;

/**
 * An option of a select element.
 */
public interface DOMOptionElement extends DOMElement {

    boolean isSelected();

    void setSelected(boolean selected);
}
