package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The page gives the focus away, forward or in reverse.
 */
public class OnTakeFocusMessage extends DataMessage {
    @MessageField
    private boolean reverse;

    public OnTakeFocusMessage(int uid) {
        super(uid);
    }

    public boolean isReverse() {
        return reverse;
    }
}
