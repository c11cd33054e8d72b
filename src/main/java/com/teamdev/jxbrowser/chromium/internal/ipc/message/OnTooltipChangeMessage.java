/*
 * Carries the new tooltip text for the view as a single read-only String.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The tooltip text changed.
 */
public class OnTooltipChangeMessage extends DataMessage {
    @MessageField
    private String tooltipText;

    public OnTooltipChangeMessage(int uid) {
        super(uid);
    }

    public String getTooltipText() {
        return tooltipText;
    }
}
