package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Notifies target that browser is going to be disposed.
 */
public class BeforeDisposeBrowserMessage extends CommonMessage {
  /**
   * Carries no fields of its own; the type and uid identify the notification.
   */
  public BeforeDisposeBrowserMessage(int uid) {
    super(uid);
  }

  @Override
  public String toString() {
    return "BeforeDisposeBrowserMessage{" +
           "type=" + getType() +
           ", uid=" + getUID() +
           '}';
  }
}
