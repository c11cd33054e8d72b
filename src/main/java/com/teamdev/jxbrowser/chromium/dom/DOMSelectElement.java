/*
 * A select element's options and whether it allows choosing more than one.
 */
package com.teamdev.jxbrowser.chromium.dom;

import java.util.List;

/**
 * A select element.
 */
public interface DOMSelectElement extends DOMElement {

    List<DOMOptionElement> getOptions();

    boolean isMultiple();

    void setMultiple(boolean multiple);
}
