package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Tells the engine to destroy the browser of this channel.
 */
public class DisposeBrowserMessage extends CommonMessage {
    public DisposeBrowserMessage(int uid) {
        super(uid);
    }
}
