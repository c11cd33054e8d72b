/*
 * Gives access to one frame's web storage of one type through blocking request and reply messages
 * on a channel. Each method builds a message with a new id, the frame id and the storage type,
 * posts it, and turns the reply into a return value. A failed read returns null and a failed write
 * returns false. Null keys and values throw IllegalArgumentException before anything is sent.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.WebStorage;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClearWebStorageMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ContainsWebStorageKeyMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetWebStorageItemMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetWebStorageKeyMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetWebStorageLengthMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.RemoveWebStorageItemMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetWebStorageItemMessage;

public class ChannelWebStorage implements WebStorage {
  private final Channel channel;
  private final WebStorageType type;
  /**
   * Every message carries this id together with the type to choose the storage.
   */
  private final long frameId;

  public ChannelWebStorage(Channel channel, long frameId, WebStorageType type) {
    this.channel = channel;
    this.type = type;
    this.frameId = frameId;
  }

  @Override
  public long length() {
    // The length is asked for again on each call and never cached.
    return channel.post(new GetWebStorageLengthMessage(
            MessageUIDGenerator.generate(), frameId, type)).getLength();
  }

  @Override
  public String key(long index) {
    // Accepted indexes run from 0 through length-1. With a length of 3, index 3 throws. The check
    // costs an extra round trip to fetch the length.
    if (index < 0 || index >= length()) {
      throw new IllegalArgumentException("The index must be in range: 0 < index < length.");
    }
    GetWebStorageKeyMessage result = channel.post(new GetWebStorageKeyMessage(
            MessageUIDGenerator.generate(), frameId, type, index));
    // An error reply returns null instead of throwing.
    return result.isError() ? null : result.getKeyName();
  }

  @Override
  public String getItem(String key) {
    if (key == null) {
      throw new IllegalArgumentException("The key parameter cannot be null.");
    }
    GetWebStorageItemMessage result = channel.post(new GetWebStorageItemMessage(
            MessageUIDGenerator.generate(), frameId, type, key));
    // Null is returned both for an error reply and for any null value the reply carries.
    return result.isError() ? null : result.getValue();
  }

  @Override
  public boolean setItem(String key, String value) {
    if (key == null) {
      throw new IllegalArgumentException("The key parameter cannot be null.");
    }
    if (value == null) {
      throw new IllegalArgumentException("The value parameter cannot be null.");
    }
    SetWebStorageItemMessage result = channel.post(new SetWebStorageItemMessage(
            MessageUIDGenerator.generate(), frameId, type, key, value));
    // Returns true unless the reply is flagged as an error.
    return !result.isError();
  }

  @Override
  public boolean removeItem(String key) {
    if (key == null) {
      throw new IllegalArgumentException("The key parameter cannot be null.");
    }
    RemoveWebStorageItemMessage result = channel.post(new RemoveWebStorageItemMessage(
            MessageUIDGenerator.generate(), frameId, type, key));
    // Like setItem, the result reflects only the reply's error flag.
    return !result.isError();
  }

  @Override
  public boolean clear() {
    ClearWebStorageMessage result = channel.post(
            new ClearWebStorageMessage(MessageUIDGenerator.generate(), frameId, type));
    // Clears every item of this frame's storage of this type.
    return !result.isError();
  }

  @Override
  public boolean contains(String key) {
    if (key == null) {
      throw new IllegalArgumentException("The key parameter cannot be null.");
    }
    ContainsWebStorageKeyMessage result = channel.post(new ContainsWebStorageKeyMessage(
            MessageUIDGenerator.generate(), frameId, type, key));
    // The reply's answer is returned directly, without the isError check the other methods use.
    return result.contains();
  }

}
