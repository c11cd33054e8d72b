/*
 * Carries one mouse event for a lightweight browser as immutable data: the event kind, the button,
 * three coordinate pairs (browser, window, screen), the click count, key modifiers and wheel
 * details. The three nested enums map each constant to the integer code the engine uses, which
 * getValue returns. Only the modifiers are checked at construction; every other argument is stored
 * as given.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * A mouse event forwarded to a lightweight browser. Coordinates are relative to the browser,
 * window and screen; wheel events also carry the scroll amount.
 */
public final class BrowserMouseEvent {

    /**
     * Mouse event kinds, in the engine's numbering.
     */
    public enum MouseEventType {
        /**
         * The number passed to each constant is the engine's code for that event, not the ordinal;
         * MOUSE_WHEEL, for instance, is 6 while its ordinal is 5, so code sending the event must
         * use getValue rather than ordinal().
         */
        MOUSE_PRESSED(0), MOUSE_RELEASED(1), MOUSE_MOVED(2), MOUSE_ENTERED(3), MOUSE_EXITED(4),
        MOUSE_WHEEL(6);

        private final int value;

        MouseEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Mouse buttons, in the engine's numbering.
     */
    public enum MouseButtonType {
        /**
         * NO_BUTTON uses -1, so the codes cannot be used as array indexes without an offset;
         * PRIMARY is 0, MIDDLE 1 and SECONDARY 2.
         */
        NO_BUTTON(-1), PRIMARY(0), MIDDLE(1), SECONDARY(2);

        private final int value;

        MouseButtonType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * How a wheel scrolls: by units or by blocks (pages).
     */
    public enum MouseScrollType {
        /**
         * Unit scrolling is 0 and block (page) scrolling is 1.
         */
        WHEEL_UNIT_SCROLL(0), WHEEL_BLOCK_SCROLL(1);

        private final int value;

        MouseScrollType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final MouseEventType eventType;
    private final MouseButtonType buttonType;
    /**
     * Position relative to the browser's own area.
     */
    private final int x;
    private final int y;
    /**
     * The same point relative to the containing window.
     */
    private final int windowX;
    private final int windowY;
    /**
     * The same point in screen coordinates.
     */
    private final int globalX;
    private final int globalY;
    /**
     * Stored as given; nothing here limits its range.
     */
    private final int clickCount;
    private final BrowserKeyEvent.KeyModifiers modifiers;
    /**
     * Together with the three fields below, this describes the scroll of a wheel event; for other
     * kinds the values are simply whatever the caller passed, possibly null.
     */
    private final MouseScrollType scrollType;
    private final int unitsToScroll;
    private final boolean horizontalScroll;
    private final int scrollBarPixelsPerLine;

    public BrowserMouseEvent(MouseEventType eventType, MouseButtonType buttonType, int x, int y,
                             int windowX, int windowY, int globalX, int globalY, int clickCount,
                             BrowserKeyEvent.KeyModifiers modifiers, MouseScrollType scrollType,
                             int unitsToScroll, boolean horizontalScroll,
                             int scrollBarPixelsPerLine) {
        // Only the modifiers are rejected when null; a null event type, button type or scroll type
        // is accepted and stored.
        if (modifiers == null) {
            throw new IllegalArgumentException("The modifiers parameter cannot be null.");
        }
        this.eventType = eventType;
        this.buttonType = buttonType;
        this.x = x;
        this.y = y;
        this.windowX = windowX;
        this.windowY = windowY;
        this.globalX = globalX;
        this.globalY = globalY;
        this.clickCount = clickCount;
        this.modifiers = modifiers;
        this.scrollType = scrollType;
        this.unitsToScroll = unitsToScroll;
        this.horizontalScroll = horizontalScroll;
        this.scrollBarPixelsPerLine = scrollBarPixelsPerLine;
    }

    public MouseEventType getEventType() {
        return eventType;
    }

    public MouseButtonType getButtonType() {
        return buttonType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public int getGlobalX() {
        return globalX;
    }

    public int getGlobalY() {
        return globalY;
    }

    public int getClickCount() {
        return clickCount;
    }

    public BrowserKeyEvent.KeyModifiers getModifiers() {
        return modifiers;
    }

    public MouseScrollType getScrollType() {
        return scrollType;
    }

    public int getUnitsToScroll() {
        return unitsToScroll;
    }

    public boolean isHorizontalScroll() {
        return horizontalScroll;
    }

    public int getScrollBarPixelsPerLine() {
        return scrollBarPixelsPerLine;
    }
}
