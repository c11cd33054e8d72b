/*
 * Holds a single flag, read through isResponsive, that tells whether a renderer is responsive.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRenderResponsiveMessage extends DataMessage {

    @MessageField
    private boolean responsive;

    /**
     * This is the only constructor, so responsive starts false and this class offers no way to
     * change it.
     */
    public OnRenderResponsiveMessage(int uid) {
        super(uid);
    }

    public boolean isResponsive() {
        return responsive;
    }

    @Override
    public String toString() {
        return "OnRenderResponsiveMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", responsive=" + responsive +
               '}';
    }
}
