/*
 * Declares no fields of its own, so only the inherited message type and uid are sent with it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes clearing web cache.
 */
public class ClearWebCacheMessage extends DataMessage {
  public ClearWebCacheMessage(int uid) {
    super(uid);
  }

  @Override
  public String toString() {
    return "ClearWebCacheMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        '}';
  }
}
