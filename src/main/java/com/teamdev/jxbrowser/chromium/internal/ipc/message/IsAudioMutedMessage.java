package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether the audio of the browser is muted.
 */
public class IsAudioMutedMessage extends DataMessage {
    @MessageField
    private boolean audioMuted;

    public IsAudioMutedMessage(int uid) {
        super(uid);
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }
}
