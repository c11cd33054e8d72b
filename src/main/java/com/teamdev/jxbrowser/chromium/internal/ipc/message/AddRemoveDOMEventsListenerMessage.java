package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * This message is sent to add/remove a DOM event listener to the specified
 * DOM node.
 */
public class AddRemoveDOMEventsListenerMessage extends DataMessage {
  /**
   * Stored as the int code of Flag rather than the enum, so Remove travels as 1.
   */
  @MessageField
  private int flag;

  public enum Flag {
    Add(0), Remove(1);

    private final int value;

    Flag(int value) {
      this.value = value;
    }

    /**
     * Maps a code back to its constant. Any code other than 0 or 1 throws
     * IllegalArgumentException.
     */
    public static Flag valueOf(int value) {
      for (Flag it : values()) {
        if (it.value == value) {
          return it;
        }
      }
      throw new IllegalArgumentException("Unsupported value: " + value);
    }
  }

  /**
   * Leaves every field at its default: flag 0, which reads back as Add, a null eventType and zero
   * pointers.
   */
  public AddRemoveDOMEventsListenerMessage(int uid) {
    super(uid);
  }

  /**
   * Creates the message.
   */
  public AddRemoveDOMEventsListenerMessage(int uid, Flag flag,
      long nodePtr, long listenerPtr, String eventType, boolean useCapture) {
    super(uid);
    // flag must be non-null, since its code is read here.
    this.flag = flag.value;
    this.nodePtr = nodePtr;
    this.listenerPtr = listenerPtr;
    this.eventType = eventType;
    this.useCapture = useCapture;
  }

  /**
   * Returns whether the listener is to be added or removed.
   */
  public Flag getFlag() {
    // The code is decoded on every call, so an unknown value throws here and also in toString.
    return Flag.valueOf(flag);
  }

  /**
   * Returns pointer to the node.
   */
  public long getNodePtr() {
    return nodePtr;
  }

  /**
   * Returns pointer to the listener.
   */
  public long getListenerPtr() {
    return listenerPtr;
  }

  /**
   * Returns event type.
   */
  public String getEventType() {
    return eventType;
  }

  /**
   * Returns useCapture.
   */
  public boolean isUseCapture() {
    return useCapture;
  }

  @MessageField
  private long nodePtr;

  @MessageField
  private long listenerPtr;

  @MessageField
  private String eventType;

  @MessageField
  private boolean useCapture;

  @Override
  public String toString() {
    return "AddRemoveDOMEventsListenerMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", flag=" + getFlag() +
        ", nodePtr=" + nodePtr +
        ", listenerPtr=" + listenerPtr +
        ", eventType='" + eventType + '\'' +
        ", useCapture=" + useCapture +
        '}';
  }
}
