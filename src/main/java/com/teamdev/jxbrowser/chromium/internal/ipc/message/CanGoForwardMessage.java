package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes the canGoForward request and the result of execution.
 */
public class CanGoForwardMessage extends DataMessage {
  /**
   * Result of the message execution.
   */
  @MessageField
  private boolean goForward;

  /**
   * goForward stays false unless it is set through the two-argument constructor.
   */
  public CanGoForwardMessage(int uid) {
    super(uid);
  }

  /**
   * Creates the message sent to get the result of execution.
   *
   * @param uid       Id of the message.
   * @param goForward Result of the message execution
   */
  public CanGoForwardMessage(int uid, boolean goForward) {
    super(uid);
    this.goForward = goForward;
  }

  /**
   * Returns the result of the canGoForward request.
   *
   * @return the result of the canGoForward request
   */
  public boolean canGoForward() {
    return goForward;
  }

  @Override
  public String toString() {
    return "CanGoForwardMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", goForward=" + goForward +
        '}';
  }
}
