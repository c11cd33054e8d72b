/*
 * Serves as a liveness probe. The alive flag is false with the uid-only constructor, and the
 * second constructor sets it directly.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether the browser is alive.
 */
public class PingMessage extends DataMessage {
    @MessageField
    private boolean alive;

    public PingMessage(int uid) {
        super(uid);
    }

    public PingMessage(int uid, boolean alive) {
        super(uid);
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
