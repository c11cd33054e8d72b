package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A two-way message stream between this process and the Chromium process: the main channel, or
 * the Browser or Render channel of one browser. Messages cross it serialized.
 */
public final class Channel {

    private static final Logger logger = LoggerProvider.getBrowserLogger();
    private static final AtomicInteger lastChannelId = new AtomicInteger();

    private final IPC ipc;
    private final int id;
    private final ChannelType type;
    private final int channelId;
    private final List<ChannelListener> listeners = new CopyOnWriteArrayList<ChannelListener>();
    private final Object pendingLock = new Object();
    private int pendingPosts;
    private volatile boolean blocked;
    private volatile boolean closed;

    /**
     * The main channel has id 0 and no type; the two channels of a browser carry its id.
     */
    Channel(IPC ipc, int id, ChannelType type) {
        this.ipc = ipc;
        this.id = id;
        this.type = type;
        this.channelId = lastChannelId.incrementAndGet();
    }

    public int getID() {
        return id;
    }

    public ChannelType getType() {
        return type;
    }

    public int getBrowserId() {
        return id;
    }

    /**
     * Unique among all channels, unlike the id the two channels of a browser share.
     */
    public int getChannelId() {
        return channelId;
    }

    public void addChannelListener(ChannelListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChannelListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    public void send(Message message) {
        checkWritable();
        ipc.getConnection().send(this, encode(message));
    }

    /**
     * Sends the message and waits for the reply: a message of the same type whose fields carry the
     * answer.
     */
    @SuppressWarnings("unchecked")
    public <M extends Message> M post(M message) {
        checkWritable();
        synchronized (pendingLock) {
            pendingPosts++;
        }
        try {
            return (M) decode(ipc.getConnection().post(this, encode(message)));
        } finally {
            synchronized (pendingLock) {
                pendingPosts--;
                pendingLock.notifyAll();
            }
        }
    }

    /**
     * Hands a message from the Chromium process to the listeners, on the calling thread. When the
     * process waits for an answer, the message is returned serialized as the listeners left it.
     */
    public byte[] deliver(byte[] data, boolean reply) {
        Message message = decode(data);
        if (!closed) {
            for (ChannelListener listener : listeners) {
                try {
                    listener.onMessageReceived(message);
                } catch (RuntimeException e) {
                    logger.log(Level.SEVERE, "Failed to handle " + message.getType(), e);
                }
            }
        }
        return reply ? encode(message) : null;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        blocked = true;
    }

    /**
     * Every later send or post fails with IPCException.
     */
    public void blockWriteMessages() {
        blocked = true;
    }

    public void waitForPendingPostRequests() {
        long end = System.currentTimeMillis()
                + TimeUnit.SECONDS.toMillis(LatchUtil.getWaitInSeconds());
        synchronized (pendingLock) {
            while (pendingPosts > 0 && System.currentTimeMillis() < end) {
                try {
                    pendingLock.wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void checkWritable() {
        if (blocked) {
            throw new IPCException("The channel " + id + " (" + type + ") is closed.");
        }
    }

    public static byte[] encode(Message message) {
        byte[] data = new byte[message.getSize()];
        message.serialize(data);
        return data;
    }

    public static Message decode(byte[] data) {
        ByteBuffer header = ByteBuffer.wrap(data);
        Message message = MessageType.from(header.getInt(0)).create(header.getInt(4));
        message.deserialize(data);
        return message;
    }

    @Override
    public String toString() {
        return "Channel{id=" + id + ", type=" + type + "}";
    }
}
