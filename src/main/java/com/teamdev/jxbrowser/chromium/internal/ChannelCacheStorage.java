/*
 * Clears the browser cache over an IPC channel and can run a callback once the other side reports
 * that the cache is clear. clearCache sends a ClearCacheMessage and stores the callback under the
 * message's request id. The CacheClearListener, registered at construction, waits for OnCacheClear
 * replies, takes out the matching callback and queues it on the event queue. dispose detaches the
 * listener, after which no reply is handled.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.CacheStorage;
import com.teamdev.jxbrowser.chromium.events.Callback;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClearCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCacheClearMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChannelCacheStorage implements CacheStorage {
  private final Channel channel;
  private final EventQueue eventQueue;
  private final ChannelListener channelListener;
  /**
   * Holds the pending callbacks, keyed by request id. Each entry stays until a reply with the same
   * id arrives.
   */
  private final Map<Integer, Callback> callbacks;
  private final CacheStorageDelegate delegate;

  public ChannelCacheStorage(Channel channel, EventQueue eventQueue,
                             CacheStorageDelegate delegate) {
    this.channel = channel;
    this.eventQueue = eventQueue;
    this.delegate = delegate;
    this.channelListener = new CacheClearListener();
    this.channel.addChannelListener(channelListener);
    this.callbacks = Collections.synchronizedMap(new HashMap<Integer, Callback>());
  }

  public void dispose() {
    channel.removeChannelListener(channelListener);
  }

  @Override
  public synchronized void clearCache() {
    clearCache(null);
  }

  @Override
  public synchronized void clearCache(Callback onCacheCleared) {
    int uid = MessageUIDGenerator.generate();
    // One generated id fills both constructor arguments. getRequestId on this message is the key
    // that replies are matched against.
    ClearCacheMessage message = new ClearCacheMessage(uid, uid);
    if (onCacheCleared != null) {
      // The callback is stored before the message is sent, so even an immediate reply finds it.
      callbacks.put(Integer.valueOf(message.getRequestId()), onCacheCleared);
    }
    // The delegate is told about the clear before the request goes out.
    if (delegate != null) {
      delegate.onClearCache();
    }
    channel.send(message);
  }

  /**
   * Runs the callback registered for a clear-cache request once the cache has been cleared.
   */
  final class CacheClearListener implements ChannelListener {
    private ChannelCacheStorage owner = ChannelCacheStorage.this;

    @Override
    public final void onMessageReceived(Message message) {
      final MessageType type = message.getType();
      if (type != MessageType.OnCacheClear) {
        return;
      }
      final OnCacheClearMessage clearMessage = (OnCacheClearMessage) message;
      // remove, not get, so a callback runs at most once per request id, and a reply with an
      // unknown id does nothing.
      final Callback callback = owner.callbacks
              .remove(Integer.valueOf(clearMessage.getRequestId()));
      if (callback != null) {
        // The callback runs later through the event queue, not inside the listener.
        owner.eventQueue.invokeLater(new Runnable() {
          @Override
          public final void run() {
            callback.invoke();
          }
        });
      }
    }
  }
}
