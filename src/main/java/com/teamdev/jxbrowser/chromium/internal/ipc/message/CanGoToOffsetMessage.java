package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes the canGoToOffset request and the result of execution.
 */
public class CanGoToOffsetMessage extends DataMessage {
  /**
   * Stores offset from the current entry.
   */
  @MessageField
  private int offset;

  /**
   * Result of the message execution.
   */
  @MessageField
  private boolean goToOffset;

  /**
   * Leaves offset 0 and goToOffset false.
   */
  public CanGoToOffsetMessage(int uid) {
    super(uid);
  }

  /**
   * Creates the message sent to get the result of execution.
   *
   * @param uid      Id of the message.
   * @param offset   Offset from the current entry.
   * @param goToOffset Result of the message execution
   */
  public CanGoToOffsetMessage(int uid, int offset, boolean goToOffset) {
    // The offset asked about and its answer are set together, so a reply keeps the offset it
    // refers to.
    super(uid);
    this.offset = offset;
    this.goToOffset = goToOffset;
  }

  /**
   * Returns the offset from the current entry
   */
  public int getOffset() {
    return offset;
  }

  /**
   * Returns the result of the canGoToOffset request.
   *
   * @return the result of the canGoToOffset request
   */
  public boolean canGoToOffset() {
    return goToOffset;
  }

  @Override
  public String toString() {
    return "CanGoToOffsetMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", offset=" + offset +
        ", goToOffset=" + goToOffset +
        '}';
  }
}
