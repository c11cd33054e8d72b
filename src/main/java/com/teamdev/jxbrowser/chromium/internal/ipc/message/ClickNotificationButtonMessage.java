/*
 * Identifies a notification button by the notification's numeric id and the button's index, both
 * sent as longs.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes clicking notification button message.
 */
public class ClickNotificationButtonMessage extends DataMessage {
  /**
   * Notification ID.
   */
  @MessageField
  private long id;

  /**
   * Notification button index.
   */
  @MessageField
  private long buttonIndex;

  /**
   * This constructor leaves id and buttonIndex at 0.
   */
  public ClickNotificationButtonMessage(int uid) {
    super(uid);
  }

  public ClickNotificationButtonMessage(int uid, long id, long buttonIndex) {
    super(uid);
    this.id = id;
    this.buttonIndex = buttonIndex;
  }

  public long getId() {
    return id;
  }

  @Override
  public String toString() {
    return "ClickNotificationButtonMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", id='" + id + '\'' +
        ", buttonIndex='" + buttonIndex + '\'' +
        '}';
  }
}
