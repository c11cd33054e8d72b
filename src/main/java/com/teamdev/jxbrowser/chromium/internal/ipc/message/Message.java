package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * A message sent over an IPC channel: a header (type, uid, data size) followed by the data.
 */
public interface Message {

    int getUID();

    /**
     * The number of bytes serialize writes: the header plus the data.
     */
    int getSize();

    MessageType getType();

    void serialize(byte[] buffer);

    void deserialize(byte[] buffer);
}
