/*
 * Carries the outcome of one color dialog to the engine: the dialog id, a cancelled flag and four
 * int color components.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Closes a color dialog: with no color when it was cancelled, or with the chosen RGBA color.
 */
public class ColorDialogColorSelectedMessage extends DataMessage {
    @MessageField
    private int dialogId;
    @MessageField
    private boolean cancelled;
    @MessageField
    private int red;
    @MessageField
    private int green;
    @MessageField
    private int blue;
    @MessageField
    private int alpha;

    public ColorDialogColorSelectedMessage(int uid) {
        super(uid);
    }

    public ColorDialogColorSelectedMessage(int uid, int dialogId) {
        super(uid);
        this.dialogId = dialogId;
        // Only this constructor sets cancelled; the color fields stay 0, so a cancelled message
        // still sends zero red, green, blue and alpha.
        this.cancelled = true;
    }

    /**
     * Leaves cancelled false; each component goes out as a 4-byte int with no range check, so the
     * data is 4 + 1 + 4×4 = 21 bytes.
     */
    public ColorDialogColorSelectedMessage(int uid, int dialogId, int red, int green, int blue, int alpha) {
        super(uid);
        this.dialogId = dialogId;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
