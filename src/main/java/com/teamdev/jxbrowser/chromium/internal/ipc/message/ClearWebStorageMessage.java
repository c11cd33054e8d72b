/*
 * Carries a frame id, a numeric storage type code and an error flag for clearing one frame's web
 * storage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.internal.WebStorageType;

/**
 * Describes clearing web storage of the frame.
 */
public class ClearWebStorageMessage extends DataMessage {
  /**
   * Frame id.
   */
  @MessageField
  private long frameId;

  /**
   * Web storage type: 0 for local storage, 1 otherwise.
   */
  @MessageField
  private long type;

  /**
   * Indicates whether the operation failed.
   */
  @MessageField
  private boolean error;

  public ClearWebStorageMessage(int uid) {
    super(uid);
  }

  public ClearWebStorageMessage(int uid, long frameId,
                                WebStorageType storageType) {
    super(uid);
    this.frameId = frameId;
    // LOCAL becomes 0, and every other value, including null, becomes 1.
    this.type = storageType == WebStorageType.LOCAL ? 0L : 1L;
    // This constructor always starts error at false.
    this.error = false;
  }

  public long getFrameId() {
    return frameId;
  }

  /**
   * Returns the raw 0 or 1 code, not a WebStorageType.
   */
  public long getStorageType() {
    return type;
  }

  public boolean isError() {
    return error;
  }

  @Override
  public String toString() {
    // Here "type" is the message type from getType(), while "storageType" prints this class's own
    // type field.
    return "ClearWebStorageMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", frameId='" + frameId + '\'' +
        ", storageType='" + type + '\'' +
        ", error='" + error + '\'' +
        '}';
  }
}
