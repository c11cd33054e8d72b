package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * This message is sent in order to append new child node to specified node.
 */
public class AppendChildNodeMessage extends DataMessage {
  /**
   * Leaves both node pointers 0 and result false.
   */
  public AppendChildNodeMessage(int uid) {
    super(uid);
  }

  /**
   * Creates the message.
   *
   * @param uid          id that identifies the message.
   * @param nodePtr      pointer to the parent node that is modified.
   * @param childNodePtr pointer to the child node that will be added
   *                     to the parent.
   * @param result       result of appendChild() method.
   */
  public AppendChildNodeMessage(int uid, long nodePtr,
      long childNodePtr, boolean result) {
    super(uid);
    // Node pointers are stored as raw long handles and are returned by the getters unchanged.
    this.nodePtr = nodePtr;
    this.childNodePtr = childNodePtr;
    this.result = result;
  }

  /**
   * Returns pointer of the parent node that is modified by this operation.
   */
  public long getNodePtr() {
    return nodePtr;
  }

  /**
   * Returns pointer of the child node that will be added to the parent node.
   */
  public long getChildNodePtr() {
    return childNodePtr;
  }

  /**
   * Returns whether the operation succeed or failed.
   */
  public boolean getResult() {
    return result;
  }

  @MessageField
  private long nodePtr;

  @MessageField
  private long childNodePtr;

  @MessageField
  private boolean result;

  @Override
  public String toString() {
    return "AppendChildNodeMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", nodePtr=" + nodePtr +
        ", childNodePtr=" + childNodePtr +
        ", result=" + result +
        '}';
  }
}
