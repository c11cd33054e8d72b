/*
 * Turns JavaFX input events into the integer codes and enum values the engine takes. The three
 * modifier getters share one private builder that adds a mask bit for each key held down. Only the
 * mouse variant also sets the left-button bit, from the primary button state. The two type mappers
 * compare the event type with fixed JavaFX constants and fall back to a default when none matches:
 * MOVE for mouse events, null for key events.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

import com.teamdev.jxbrowser.chromium.BrowserKeyEvent;
import com.teamdev.jxbrowser.chromium.internal.MouseEventType;
import com.teamdev.jxbrowser.chromium.internal.NativeKeyModifiers;

import javafx.scene.input.InputEvent;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

/**
 * Converts JavaFX input events into the engine's event types and modifier bits.
 */
public final class FXUtil {

    /**
     * Private: the class holds only static helpers and is never instantiated.
     */
    private FXUtil() {
    }

    public static int getModifiers(ScrollEvent event) {
        // False is passed for the button, so a scroll never carries the left-button bit, even with
        // the primary button held.
        return modifiers(event.isShiftDown(), event.isControlDown(), event.isAltDown(),
                event.isMetaDown(), false);
    }

    public static int getModifiers(KeyEvent event) {
        return modifiers(event.isShiftDown(), event.isControlDown(), event.isAltDown(),
                event.isMetaDown(), false);
    }

    public static int getNativeModifiers(MouseEvent event) {
        // isPrimaryButtonDown fills the leftButton slot, so a drag with the primary button and
        // shift held yields SHIFT_DOWN_MASK | LEFT_BUTTON_MASK.
        return modifiers(event.isShiftDown(), event.isControlDown(), event.isAltDown(),
                event.isMetaDown(), event.isPrimaryButtonDown());
    }

    public static int getNativeEventType(MouseEvent event) {
        if (event.getEventType() == MouseEvent.MOUSE_PRESSED) {
            // A secondary press becomes a context-menu request only when JavaFX also flags it as
            // the popup trigger; any other press, secondary included, stays PRESS.
            return event.getButton() == MouseButton.SECONDARY && event.isPopupTrigger()
                    ? MouseEventType.CONTEXT_MENU.getValue() : MouseEventType.PRESS.getValue();
        }
        if (event.getEventType() == MouseEvent.MOUSE_RELEASED) {
            return MouseEventType.RELEASE.getValue();
        }
        if (event.getEventType() == MouseEvent.MOUSE_ENTERED) {
            return MouseEventType.ENTER.getValue();
        }
        if (event.getEventType() == MouseEvent.MOUSE_EXITED) {
            return MouseEventType.EXIT.getValue();
        }
        // Every other mouse event type, including moves, drags and clicks, falls through to MOVE.
        return MouseEventType.MOVE.getValue();
    }

    /**
     * Null for event types the engine has no counterpart of.
     */
    public static BrowserKeyEvent.KeyEventType getBrowserKeyEventType(InputEvent event) {
        if (event.getEventType() == KeyEvent.KEY_PRESSED) {
            return BrowserKeyEvent.KeyEventType.PRESSED;
        }
        if (event.getEventType() == KeyEvent.KEY_RELEASED) {
            return BrowserKeyEvent.KeyEventType.RELEASED;
        }
        if (event.getEventType() == KeyEvent.KEY_TYPED) {
            return BrowserKeyEvent.KeyEventType.TYPED;
        }
        return null;
    }

    private static int modifiers(boolean shift, boolean ctrl, boolean alt, boolean meta,
                                 boolean leftButton) {
        // Bits are combined with OR, starting from 0. With nothing held the result stays 0; with
        // shift and ctrl held it is SHIFT_DOWN_MASK | CTRL_DOWN_MASK.
        int result = 0;
        if (shift) {
            result |= NativeKeyModifiers.SHIFT_DOWN_MASK.getValue();
        }
        if (ctrl) {
            result |= NativeKeyModifiers.CTRL_DOWN_MASK.getValue();
        }
        if (alt) {
            result |= NativeKeyModifiers.ALT_DOWN_MASK.getValue();
        }
        if (meta) {
            result |= NativeKeyModifiers.META_DOWN_MASK.getValue();
        }
        if (leftButton) {
            result |= NativeKeyModifiers.LEFT_BUTTON_MASK.getValue();
        }
        return result;
    }
}
