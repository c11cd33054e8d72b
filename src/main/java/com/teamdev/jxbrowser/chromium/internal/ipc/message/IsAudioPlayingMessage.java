package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether the page is playing audio.
 */
public class IsAudioPlayingMessage extends DataMessage {
    @MessageField
    private boolean playing;

    public IsAudioPlayingMessage(int uid) {
        super(uid);
    }

    public boolean isPlaying() {
        return playing;
    }
}
