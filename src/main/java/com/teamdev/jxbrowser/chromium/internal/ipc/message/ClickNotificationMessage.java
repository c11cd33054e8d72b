/*
 * Identifies a clicked notification by its string id, scoped to the id of the browser context that
 * owns it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes clicking notification message.
 */
public class ClickNotificationMessage extends DataMessage {
  /**
   * Notification ID.
   */
  @MessageField
  private String id;

  /**
   * Id of the BrowserContext of the notification.
   */
  @MessageField
  private int browserContextId;

  /**
   * This constructor leaves id null and browserContextId at 0.
   */
  public ClickNotificationMessage(int uid) {
    super(uid);
  }

  public ClickNotificationMessage(int uid, String id, int browserContextId) {
    super(uid);
    this.id = id;
    this.browserContextId = browserContextId;
  }

  public String getId() {
    return id;
  }

  public int getBrowserContextId() {
    return browserContextId;
  }

  @Override
  public String toString() {
    // Because id is written inside quotes, a null id prints as 'null'.
    return "ClickNotificationMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", id='" + id + '\'' +
        ", browserContextId=" + browserContextId +
        '}';
  }
}
