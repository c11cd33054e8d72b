/*
 * Has no fields of its own, so the message type and uid inherited from CommonMessage are all it
 * carries.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Cancels pending reload.
 */
public class CancelPendingReloadMessage extends CommonMessage {
  public CancelPendingReloadMessage(int uid) {
    super(uid);
  }

  @Override
  public String toString() {
    return "CancelPendingReloadMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        '}';
  }
}
