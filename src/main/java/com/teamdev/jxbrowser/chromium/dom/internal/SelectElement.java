/*
 * Exposes a select element's option list and its multiple-selection flag over IPC. Every call
 * builds a DOMSelectMessage that carries the flag for its operation and the node pointer. The
 * getters post and read the result from the returned message, and options arrive as a pointer list
 * that NodeInfo parses and the factory turns into option elements.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMOptionElement;
import com.teamdev.jxbrowser.chromium.dom.DOMSelectElement;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DOMSelectMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.util.List;

/**
 * Implementation of {@link com.teamdev.jxbrowser.chromium.dom.DOMSelectElement}.
 *
 * @see com.teamdev.jxbrowser.chromium.dom.DOMSelectElement
 */
public class SelectElement extends FormControlElement implements
        DOMSelectElement {
    public SelectElement(long ptr, DOMFactory factory, DOMContext context) {
        super(ptr, factory, context);
    }

    @Override
    public synchronized List<DOMOptionElement> getOptions() {
        DOMSelectMessage message = post(
                new DOMSelectMessage(MessageUIDGenerator.generate(),
                        DOMSelectMessage.Flag.GET_OPTIONS, getPtr(), "", false));
        // The ';'-separated pointer records are converted in the order they arrive, and an empty
        // string gives an empty list.
        return getFactory().createNodes(NodeInfo.getNodeInfos(message.getOptions()));
    }

    @Override
    public synchronized boolean isMultiple() {
        DOMSelectMessage message = post(
                new DOMSelectMessage(MessageUIDGenerator.generate(),
                        DOMSelectMessage.Flag.GET_MULTIPLE, getPtr(), "", false));
        return message.isMultiple();
    }

    @Override
    public synchronized void setMultiple(boolean multiple) {
        // The flag travels in the message's last argument. The reply is posted for but not read.
        post(new DOMSelectMessage(MessageUIDGenerator.generate(),
                DOMSelectMessage.Flag.SET_MULTIPLE, getPtr(), "", multiple));
    }

}
