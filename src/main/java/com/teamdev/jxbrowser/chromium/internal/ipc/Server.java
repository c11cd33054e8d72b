package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * The side of the IPC that the Chromium process connects to: it learns here that the stream of a
 * channel has closed.
 */
public class Server {

    private final IPC ipc;

    public Server(IPC ipc) {
        this.ipc = ipc;
    }

    /**
     * Forgets the channel whose stream closed.
     */
    public void onChannelClosed(Channel channel) {
        ipc.closeChannel(channel);
    }

    /**
     * A channel together with the server it belongs to.
     */
    public static final class ChannelInfo {
        final Server server;
        final Channel channel;

        public ChannelInfo(Server server, Channel channel) {
            this.server = server;
            this.channel = channel;
        }
    }
}
