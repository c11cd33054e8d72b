package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Indicate that a find request has finished and provide the user action
 * to take with the selected find result.
 */
public class StopFindingMessage extends DataMessage {

    /**
     * A raw int code for the chosen action. The uid-only constructor leaves it at 0.
     */
    @MessageField
    private int action;

    public StopFindingMessage(int uid) {
        super(uid);
    }

    public StopFindingMessage(int uid, int action) {
        super(uid);
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "StopFindingMessage{" + "type=" + getType() + ", uid=" +
               getUID() + ", action=" + action + '}';
    }

}
