package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import stubs.chromium.ChromiumStandIn;

/**
 * The connection to the Chromium process, shared by every browser context of this JVM. Each
 * browser starts it and stops it again when disposed; the process runs while anyone needs it.
 * The process opens the channels: the main channel on start, then a Browser and a Render channel
 * per browser.
 */
public final class IPC {

    private static final IPC instance = new IPC();

    private final List<IPCChannelListener> listeners = new CopyOnWriteArrayList<IPCChannelListener>();
    private final Map<String, Channel> channels = new ConcurrentHashMap<String, Channel>();
    private int startCount;
    private ChromiumConnection connection;
    private volatile Channel mainChannel;

    private IPC() {
    }

    public static IPC getInstance() {
        return instance;
    }

    /**
     * The Chromium process can't be had here, so the stand-in from stubs/java takes its place.
     */
    public void start() {
        Channel added = null;
        synchronized (this) {
            if (startCount == 0) {
                connection = new ChromiumStandIn(this);
                added = mainChannel = new Channel(this, 0, null);
            }
            startCount++;
        }
        if (added != null) {
            for (IPCChannelListener listener : listeners) {
                listener.onMainChannelAdded(added);
            }
        }
    }

    /**
     * The last stop closes every channel and ends the process.
     */
    public void stop() {
        Channel removed = null;
        ChromiumConnection closing = null;
        synchronized (this) {
            if (startCount > 0 && --startCount == 0) {
                removed = mainChannel;
                closing = connection;
                mainChannel = null;
                connection = null;
            }
        }
        if (removed != null) {
            for (Channel channel : new ArrayList<Channel>(channels.values())) {
                closeChannel(channel);
            }
            closing.close();
            removed.close();
            for (IPCChannelListener listener : listeners) {
                listener.onMainChannelRemoved(removed);
            }
        }
    }

    ChromiumConnection getConnection() {
        ChromiumConnection current = connection;
        if (current == null) {
            throw new IPCException("The Chromium process isn't running.");
        }
        return current;
    }

    /**
     * Sends the message over the main channel.
     */
    public void send(Message message) {
        Channel channel = mainChannel;
        if (channel == null) {
            throw new IPCException("The Chromium process isn't running.");
        }
        channel.send(message);
    }

    public Channel getMainChannel() {
        return mainChannel;
    }

    public Channel getChannel(int id, ChannelType type) {
        return channels.get(key(id, type));
    }

    public boolean hasChannel(int id, ChannelType type) {
        return channels.containsKey(key(id, type));
    }

    /**
     * Waits until the Chromium process opens the channel.
     */
    public void waitChannel(final int id, final ChannelType type) {
        final CountDownLatch latch = new CountDownLatch(1);
        IPCChannelListener listener = new IPCChannelAdapter() {
            @Override
            public void onChannelAdded(Channel channel) {
                if (channel.getID() == id && channel.getType() == type) {
                    latch.countDown();
                }
            }
        };
        addIPCChannelListener(listener);
        try {
            if (!hasChannel(id, type)) {
                LatchUtil.await(latch, new IPCException("Failed to get channel " + id + " " + type));
            }
        } finally {
            removeIPCChannelListener(listener);
        }
    }

    /**
     * The Render channel of the browser the given Browser channel belongs to, if open.
     */
    public Channel findRenderChannel(Channel browserChannel) {
        return getChannel(browserChannel.getBrowserId(), ChannelType.Render);
    }

    public void addIPCChannelListener(IPCChannelListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeIPCChannelListener(IPCChannelListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by the Chromium process when it opens a channel of a browser.
     */
    public Channel openChannel(int id, ChannelType type) {
        Channel channel = new Channel(this, id, type);
        channels.put(key(id, type), channel);
        for (IPCChannelListener listener : listeners) {
            listener.onChannelAdded(channel);
        }
        return channel;
    }

    /**
     * Called when the Chromium process closes a channel of a browser.
     */
    public void closeChannel(Channel channel) {
        if (channels.remove(key(channel.getID(), channel.getType()), channel)) {
            channel.close();
            for (IPCChannelListener listener : listeners) {
                listener.onChannelRemoved(channel);
            }
        }
    }

    private static String key(int id, ChannelType type) {
        return id + ":" + type;
    }
}
