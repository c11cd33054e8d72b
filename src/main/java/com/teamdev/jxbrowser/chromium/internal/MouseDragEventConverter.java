/*
 * Converts a sequence of mouse drag events into synthetic wheel events. Each call compares the
 * pointer with the previous position and emits one wheel event per axis that moved, marking the
 * horizontal one with the Shift modifier. The instance keeps the last position between calls, and
 * reset starts a new drag.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

public class MouseDragEventConverter {

    /**
     * Calculates horizontal mouse wheel rotation based on coordinates of the old and new mouse position.
     */
    public static int getHorizontalWheelRotation(int oldX, int newX) {
        // Moving right gives a negative rotation: going from x=10 to x=15 returns -5.
        int xOffset = oldX - newX;
        return xOffset;
    }

    /**
     * Calculates vertical mouse wheel rotation based on coordinates of the old and new mouse position.
     */
    public static int getVerticalWheelRotation(int oldY, int newY) {
        int yOffset = oldY - newY;
        return yOffset;
    }

    /**
     * -1 in both fields marks that no position has been recorded yet. An event actually at (-1,
     * -1) is also read as the start of a drag.
     */
    private int lastX = -1;
    private int lastY = -1;

    public void reset() {
        lastX = -1;
        lastY = -1;
    }

    public List<MouseWheelEvent> getMouseWheelEvents(MouseEvent event) {
        List<MouseWheelEvent> wheelEvents = new ArrayList<MouseWheelEvent>();
        int newX = event.getX();
        int newY = event.getY();
        boolean firstEvent = lastX == -1 && lastY == -1;
        int xOffset, yOffset;
        // The first event only records the position and returns no wheel events, since there is no
        // earlier point to measure from.
        if (firstEvent) {
            lastX = newX;
            lastY = newY;
            return wheelEvents;
        }
        xOffset = getHorizontalWheelRotation(lastX, newX);
        yOffset = getVerticalWheelRotation(lastY, newY);
        MouseWheelEvent horizontalWheelEvent = createWheelEvent(event, xOffset, true);
        if (horizontalWheelEvent != null) {
            wheelEvents.add(horizontalWheelEvent);
        }
        MouseWheelEvent verticalWheelEvent = createWheelEvent(event, yOffset, false);
        if (verticalWheelEvent != null) {
            wheelEvents.add(verticalWheelEvent);
        }
        lastX = newX;
        lastY = newY;
        return wheelEvents;
    }

    private static MouseWheelEvent createWheelEvent(MouseEvent event, int wheelRotation, boolean shiftDown) {
        if (wheelRotation != 0) {
            int modifiers = event.getModifiersEx();
            // Shift is added only to the horizontal event; the vertical one keeps the original
            // modifiers.
            if (shiftDown) {
                modifiers |= MouseEvent.SHIFT_DOWN_MASK;
            }
            // Uses unit scrolling with scroll amount 1 and a rotation equal to the pixel offset.
            // The event source is cast to Component, so it must be one. A zero offset returns
            // null, and the caller skips it.
            return new MouseWheelEvent(
                    (Component) event.getSource(), MouseEvent.MOUSE_WHEEL, event.getWhen(),
                    modifiers, event.getX(), event.getY(), 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, wheelRotation
            );
        }
        return null;
    }

}
