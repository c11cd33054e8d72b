/*
 * Carries one java.awt.Rectangle holding the bounds to apply.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;

public class SetBoundsMessage extends DataMessage {

    @MessageField
    private Rectangle bounds;

    public SetBoundsMessage(int uid) {
        super(uid);
    }

    /**
     * Stores the caller's Rectangle reference, not a copy, so later changes to that object show
     * through getBounds and toString.
     */
    public SetBoundsMessage(int uid, Rectangle bounds) {
        super(uid);
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return "SetBoundsMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", bounds=" + bounds +
               '}';
    }
}
