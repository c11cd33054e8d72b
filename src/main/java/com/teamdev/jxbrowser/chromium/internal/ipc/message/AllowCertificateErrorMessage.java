/*
 * Pairs an allow-or-deny decision for a certificate error with the callback id of the pending
 * request it answers.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class AllowCertificateErrorMessage extends DataMessage {
  /**
   * This constructor leaves callbackId at 0 and allow at false.
   */
  public AllowCertificateErrorMessage(int uid) {
    super(uid);
  }

  @MessageField
  private int callbackId;

  @MessageField
  private boolean allow;

  public AllowCertificateErrorMessage(int uid, int callbackId, boolean allow) {
    super(uid);
    this.callbackId = callbackId;
    this.allow = allow;
  }

  public int getCallbackID() {
    return callbackId;
  }

  public boolean isAllow() {
    return allow;
  }

  @Override
  public String toString() {
    return "AllowCertificateErrorMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", callbackId=" + callbackId +
        ", allow=" + allow +
        '}';
  }
}
