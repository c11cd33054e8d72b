/*
 * Carries a single boolean telling whether audio should be muted.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetAudioMutedMessage extends DataMessage {

    @MessageField
    private boolean audioMuted;

    /**
     * Leaves audioMuted false, which reads the same as an explicit request to unmute.
     */
    public SetAudioMutedMessage(int uid) {
        super(uid);
    }

    public SetAudioMutedMessage(int uid, boolean audioMuted) {
        super(uid);
        this.audioMuted = audioMuted;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    @Override
    public String toString() {
        return "SetAudioMutedMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", audioMuted=" + audioMuted +
                '}';
    }
}
