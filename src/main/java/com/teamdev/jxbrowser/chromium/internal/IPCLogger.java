/*
 * Extends java.util.logging.Logger with a mutable set of disabled IPC message types. It starts
 * with nine types disabled, among them OnPaint and the forwarded mouse, wheel and keyboard
 * messages, and setMessageTypeEnabled adds a type to the set or removes it. The class only answers
 * isMessageTypeEnabled and does not filter log records itself.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class IPCLogger extends Logger {

    /**
     * Any type not in this set counts as enabled.
     */
    private final Set<MessageType> disabledMessageTypes = new HashSet<MessageType>();

    public IPCLogger(String name, String resourceBundleName) {
        super(name, resourceBundleName);
        disabledMessageTypes.add(MessageType.OnPaint);
        disabledMessageTypes.add(MessageType.ForwardMouse);
        disabledMessageTypes.add(MessageType.ForwardMouseWheel);
        disabledMessageTypes.add(MessageType.ForwardKeyboard);
        disabledMessageTypes.add(MessageType.OnCursorChange);
        disabledMessageTypes.add(MessageType.OnTooltipChange);
        disabledMessageTypes.add(MessageType.OnKeyEvent);
        disabledMessageTypes.add(MessageType.OnHandleKeyEvent);
        disabledMessageTypes.add(MessageType.OnHandleMouseEvent);
    }

    public boolean isMessageTypeEnabled(MessageType messageType) {
        return !disabledMessageTypes.contains(messageType);
    }

    public void setMessageTypeEnabled(MessageType messageType, boolean isEnabled) {
        if (isEnabled) {
            disabledMessageTypes.remove(messageType);
        } else {
            disabledMessageTypes.add(messageType);
        }
    }
}
