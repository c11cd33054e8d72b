/*
 * Reads and sets the selected state of an option element over IPC. Both directions use
 * DOMOptionMessage and differ only in the flag. The read posts and takes the state from the
 * returned message, passing a boolean that the GET_SELECTED flag does not take from the caller.
 * The write sends the caller's value and reads nothing back.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMOptionElement;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DOMOptionMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

/**
 * Implementation of {@link DOMOptionElement}.
 *
 * @see DOMOptionElement
 */
public class OptionElement extends Element implements DOMOptionElement {
    public OptionElement(long ptr, DOMFactory factory,
            DOMContext context) {
        super(ptr, factory, context);
    }

    @Override
    public boolean isSelected() {
        DOMOptionMessage message =
                post(new DOMOptionMessage(MessageUIDGenerator.generate(),
                        getPtr(), false, DOMOptionMessage.Flag.GET_SELECTED));
        return message.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        // Sent rather than posted, so nothing comes back to confirm the change.
        send(new DOMOptionMessage(MessageUIDGenerator.generate(), getPtr(),
                selected, DOMOptionMessage.Flag.SET_SELECTED));
    }
}
