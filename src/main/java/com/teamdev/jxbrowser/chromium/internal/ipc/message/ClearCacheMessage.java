package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes clearing Browser cache message.
 */
public class ClearCacheMessage extends DataMessage {
  public ClearCacheMessage(int uid) {
    super(uid);
  }

  /**
   * requestId identifies this clearing operation. The uid-only constructor leaves it 0.
   */
  public ClearCacheMessage(int uid, int requestId) {
    super(uid);
    this.requestId = requestId;
  }

  /**
   * Returns request id associated to the cache clearing operation.
   * @return request id associated to the cache clearing operation.
   */
  public int getRequestId() {
    return requestId;
  }

  @MessageField
  private int requestId;

  @Override
  public String toString() {
    return "ClearCacheMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", requestId=" + requestId +
        '}';
  }
}
