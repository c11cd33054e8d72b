/*
 * Carries one flag, supported; it has no setter or constructor argument, so its value comes from
 * deserializing the reply.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether NPAPI plugins are supported.
 */
public class IsNPAPIPluginsSupportedMessage extends DataMessage {
    @MessageField
    private boolean supported;

    public IsNPAPIPluginsSupportedMessage(int uid) {
        super(uid);
    }

    public boolean isSupported() {
        return supported;
    }
}
