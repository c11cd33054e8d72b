package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * Thrown when a message cannot go through a channel, or an awaited answer does not come.
 */
public class IPCException extends RuntimeException {

    public IPCException(String message) {
        super(message);
    }
}
