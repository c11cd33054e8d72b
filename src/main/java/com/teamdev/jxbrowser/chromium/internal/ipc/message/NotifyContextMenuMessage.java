package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Tells the engine that the context menu opened, closed, or that an item was chosen.
 */
public class NotifyContextMenuMessage extends DataMessage {
    @MessageField
    private int flag;
    @MessageField
    private int itemId;

    public enum FlagType {
        Selected, Opened, Closed;

        public int getValue() {
            return ordinal();
        }
    }

    public NotifyContextMenuMessage(int uid) {
        super(uid);
    }

    public NotifyContextMenuMessage(int uid, FlagType flag) {
        super(uid);
        this.flag = flag.getValue();
    }

    public NotifyContextMenuMessage(int uid, FlagType flag, int itemId) {
        super(uid);
        this.flag = flag.getValue();
        this.itemId = itemId;
    }
}
