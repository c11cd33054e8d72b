/*
 * Keeps the default zoom level of one browser context and passes engine zoom-change notifications
 * on to registered ZoomListeners. setDefaultZoomLevel stores the level locally and, when a live
 * main channel exists, posts it to the engine. ZoomChangeForwarder listens on the main channel,
 * keeps only OnZoomChanged messages for this context id, and queues one call per listener on a
 * dedicated event queue. ZoomChannelWatcher moves the forwarder between main channels and swaps
 * the channel reference under the service lock, which is the lock setDefaultZoomLevel also holds.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.ZoomEvent;
import com.teamdev.jxbrowser.chromium.events.ZoomListener;
import com.teamdev.jxbrowser.chromium.internal.EventQueue;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnZoomChangedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetDefaultZoomLevelMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Objects of this class are used to manage the default zoom level and zoom listeners of a
 * browser context.
 */
public final class ZoomService {

    private final int browserContextId;

    /**
     * A copy-on-write list, so adding or removing listeners while the forwarder iterates does not
     * disturb delivery.
     */
    private final List<ZoomListener> listeners;
    private final EventQueue eventQueue;
    private final ChannelListener channelListener;

    private Channel channel;

    private double defaultZoomLevel;

    ZoomService(int browserContextId, IPC ipc) {
        this.browserContextId = browserContextId;

        this.listeners = new CopyOnWriteArrayList<ZoomListener>();

        // A single named queue; listener calls run there in the order they were queued.
        this.eventQueue = EventQueue.createFixedEventQueue("Zoom Events Thread");

        this.channelListener = new ZoomChangeForwarder();

        this.channel = ipc.getMainChannel();
        if (channel != null) {
            channel.addChannelListener(this.channelListener);
        }

        ipc.addIPCChannelListener(new ZoomChannelWatcher());
    }

    /**
     * Sets the default zoom level and sends it to the engine if the channel is open.
     *
     * @param defaultZoomLevel zoom level.
     */
    public final synchronized void setDefaultZoomLevel(double defaultZoomLevel) {
        // The value is kept even when nothing is sent, so getDefaultZoomLevel returns the last
        // requested level whether or not the engine received it.
        this.defaultZoomLevel = defaultZoomLevel;
        // Checks both for null and for closed. Because the method holds the service lock, the
        // watcher cannot swap the channel between this check and the post.
        if (channel != null && !channel.isClosed()) {
            channel.post(new SetDefaultZoomLevelMessage(
                    MessageUIDGenerator.generate(),
                    browserContextId,
                    defaultZoomLevel
            ));
        }
    }

    /**
     * @return The default zoom level.
     */
    public final synchronized double getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    /**
     * Adds {@link ZoomListener}
     *
     * @param listener the {@link ZoomListener}
     */
    public final void addZoomListener(ZoomListener listener) {
        // The contains check keeps each listener in the list at most once, so it is notified once
        // per event; a second add is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes {@link ZoomListener}
     *
     * @param listener the {@link ZoomListener}
     */
    public final void removeZoomListener(ZoomListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return list of {@link ZoomListener}s.
     */
    public final List<ZoomListener> getZoomListeners() {
        // Returns a copy, so callers that change the returned list do not affect the registered
        // listeners.
        return new ArrayList<ZoomListener>(listeners);
    }

    final class ZoomChangeForwarder extends ChannelAdapter {

        private ZoomService service = ZoomService.this;

        @Override
        public final void onMessageReceived(Message message) {
            MessageType messageType = message.getType();
            if (messageType == MessageType.OnZoomChanged) {
                OnZoomChangedMessage zoomMessage = (OnZoomChangedMessage) message;
                if (zoomMessage.getBrowserContextId() == service.browserContextId) {
                    // One event object is built per message and shared by all listeners notified
                    // for it.
                    final ZoomEvent event = new ZoomEvent(
                            zoomMessage.getZoomLevel(),
                            zoomMessage.getURL()
                    );
                    // Iterates a snapshot of the listeners, so a listener added after this point
                    // is first notified on the next message.
                    for (final ZoomListener listener : service.getZoomListeners()) {
                        service.eventQueue.invokeLater(new Runnable() {

                            // Captures the listener and event in fields, so each queued task calls
                            // exactly one listener.
                            private ZoomListener zoomListener = listener;
                            private ZoomEvent zoomEvent = event;

                            @Override
                            public final void run() {
                                zoomListener.onZoomChanged(zoomEvent);
                            }
                        });
                    }
                }
            }
        }
    }

    final class ZoomChannelWatcher extends IPCChannelAdapter {

        private ZoomService service = ZoomService.this;

        @Override
        public final void onMainChannelAdded(Channel mainChannel) {
            // The forwarder is attached outside the lock; only the reference swap needs the lock
            // it shares with setDefaultZoomLevel.
            mainChannel.addChannelListener(service.channelListener);

            synchronized (service) {
                service.channel = mainChannel;
            }
        }

        @Override
        public final void onMainChannelRemoved(Channel mainChannel) {
            mainChannel.removeChannelListener(service.channelListener);

            synchronized (service) {
                service.channel = null;
            }
        }
    }

}
