package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes the canGoBack request and the result of execution.
 */
public class CanGoBackMessage extends DataMessage {
  /**
   * Result of the message execution.
   */
  @MessageField
  private boolean goBack;

  /**
   * goBack stays false unless it is set through the two-argument constructor.
   */
  public CanGoBackMessage(int uid) {
    super(uid);
  }

  /**
   * Creates the message sent to get the result of execution.
   *
   * @param uid    Id of the message.
   * @param goBack Result of the message execution
   */
  public CanGoBackMessage(int uid, boolean goBack) {
    super(uid);
    this.goBack = goBack;
  }

  /**
   * Returns the result of the canGoBack request.
   *
   * @return the result of the canGoBack request
   */
  public boolean canGoBack() {
    return goBack;
  }

  @Override
  public String toString() {
    return "CanGoBackMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", goBack=" + goBack +
        '}';
  }
}
