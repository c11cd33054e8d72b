/*
 * Describes one color dialog to show: a dialog id plus the initial color as four separate int
 * channels (red, green, blue and alpha). No range is checked here, so the values reach callers
 * unchanged.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks to show a color dialog with an initial color.
 */
public class OnShowColorDialogMessage extends DataMessage {
    @MessageField
    private int dialogId;
    @MessageField
    private int red;
    @MessageField
    private int green;
    @MessageField
    private int blue;
    @MessageField
    private int alpha;

    public OnShowColorDialogMessage(int uid) {
        super(uid);
    }

    public int getDialogId() {
        return dialogId;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return alpha;
    }
}
