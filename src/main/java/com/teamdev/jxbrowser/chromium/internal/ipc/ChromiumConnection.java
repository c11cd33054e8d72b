package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * The link from the IPC to the Chromium process. Each call carries one serialized message of a
 * channel; the process answers posts with the serialized reply and talks back through
 * {@link Channel#deliver(byte[], boolean)} and the channel methods of {@link IPC}.
 */
public interface ChromiumConnection {

    void send(Channel channel, byte[] message);

    byte[] post(Channel channel, byte[] message);

    void close();
}
