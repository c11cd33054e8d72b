/*
 * Turns an AWT mouse wheel event into a ForwardMouseWheelMessage and sends it over the channel of
 * the wrapped LightWeightWidget. Each forward call first builds the message from the event's
 * position, scroll amounts, time and modifiers, then hands it to sendMessage, which drops it when
 * the channel is closed.
 */
package com.teamdev.jxbrowser.chromium.swing.internal;

import com.teamdev.jxbrowser.chromium.internal.Environment;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardMouseWheelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseWheelEvent;

class DragAndDropSupport$1 {

  final LightWeightWidget widget;

  private DragAndDropSupport$1(LightWeightWidget lightweightwidget) {
    widget = lightweightwidget;
  }

  public void forwardMouseWheel(MouseWheelEvent wheelEvent) {
    // Supplies 25 as the trailing message argument when the caller gives none.
    forwardMouseWheel(wheelEvent, 25);
  }

  public void forwardMouseWheel(MouseWheelEvent wheelEvent, int i) {
    sendMessage(createMouseWheelMessage(wheelEvent, i));
  }

  protected ForwardMouseWheelMessage createMouseWheelMessage(MouseWheelEvent wheelEvent, int i) {
    Component component = wheelEvent.getComponent();
    Point screenLocation = component.getLocationOnScreen();
    int screenX = screenLocation.x;
    int screenY = screenLocation.y;
    int x = wheelEvent.getX();
    int y = wheelEvent.getY();
    int shiftX = wheelEvent.getX();
    int shiftY = wheelEvent.getY();
    // Scroll units and wheel rotation are sign-flipped, so an event with rotation 1 and 3 units to
    // scroll is sent as -1 and -3.
    int unitsToScroll = -wheelEvent.getUnitsToScroll();
    int wheelRotation = -wheelEvent.getWheelRotation();
    int scrollType = wheelEvent.getScrollType();
    long when = wheelEvent.getWhen();
    int modifiers = wheelEvent.getModifiersEx();
    boolean shiftDown = wheelEvent.isShiftDown();
    // On Windows only, the component-relative coordinates are divided by the display's device
    // scale factor and truncated, so x=301 at factor 1.5 becomes 200; the screen origin is left
    // unscaled.
    if (Environment.isWindows()) {
      double deviceScaleFactor = widget.displayInfo.getDeviceScaleFactor();
      x = (int) ((double) x / deviceScaleFactor);
      y = (int) ((double) y / deviceScaleFactor);
      shiftX = (int) ((double) shiftX / deviceScaleFactor);
      shiftY = (int) ((double) shiftY / deviceScaleFactor);
    }
    return new ForwardMouseWheelMessage(MessageUIDGenerator.generate(),
      x,
      y,
      shiftX,
      shiftY,
      screenX,
      screenY,
      scrollType,
      wheelRotation,
      unitsToScroll,
      when,
      modifiers,
      shiftDown,
      i);
  }

  protected void sendMessage(ForwardMouseWheelMessage forwardmousewheelmessage) {
    // When the channel is closed the message is discarded without error.
    if (!widget.getChannel().isClosed()) {
      widget.getChannel().send(forwardmousewheelmessage);
    }
  }

  /**
   * The byte argument is ignored; only the widget is kept.
   */
  DragAndDropSupport$1(LightWeightWidget lightweightwidget, byte b) {
    this(lightweightwidget);
  }
}
