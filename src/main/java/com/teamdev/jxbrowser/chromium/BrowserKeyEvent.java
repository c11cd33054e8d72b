/*
 * Describes one keyboard event for the browser as an immutable value made of an event type, a key
 * code, a character, a set of modifier flags and a timestamp. Callers pick a KeyEventType and a
 * KeyCode, can build a KeyModifiers through KeyModifiersBuilder, and pass them to one of the
 * constructors. All constructors chain into the five-argument one, where the arguments are
 * checked. Modifier state is a single int of bit flags taken from the NativeKeyModifiers masks;
 * the builder sets them with OR and the KeyModifiers queries read them back with AND.
 */
package com.teamdev.jxbrowser.chromium;

import java.awt.event.KeyEvent;

import static com.teamdev.jxbrowser.chromium.internal.NativeKeyModifiers.ALT_DOWN_MASK;
import static com.teamdev.jxbrowser.chromium.internal.NativeKeyModifiers.ALT_GRAPH_DOWN_MASK;
import static com.teamdev.jxbrowser.chromium.internal.NativeKeyModifiers.CTRL_DOWN_MASK;
import static com.teamdev.jxbrowser.chromium.internal.NativeKeyModifiers.LEFT_BUTTON_MASK;
import static com.teamdev.jxbrowser.chromium.internal.NativeKeyModifiers.META_DOWN_MASK;
import static com.teamdev.jxbrowser.chromium.internal.NativeKeyModifiers.SHIFT_DOWN_MASK;

public final class BrowserKeyEvent {

    /**
     * Reuses the AWT value for a key with no character, so an event built without a keyChar
     * reports KeyEvent.CHAR_UNDEFINED.
     */
    public static final char CHAR_UNDEFINED = KeyEvent.CHAR_UNDEFINED;

    /**
     * Each constant carries the matching AWT KeyEvent id, so getValue returns, for example,
     * KeyEvent.KEY_TYPED for TYPED.
     */
    public static enum KeyEventType {
        PRESSED(KeyEvent.KEY_PRESSED),
        RELEASED(KeyEvent.KEY_RELEASED),
        TYPED(KeyEvent.KEY_TYPED);

        private final int value;

        KeyEventType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Each constant wraps an int code returned by getCode; several constants share a code, so a
     * code alone does not identify one constant.
     */
    public enum KeyCode {
        //mouse
        VK_LBUTTON(0x01),
        VK_RBUTTON(0x02),
        VK_CANCEL(0x03),
        VK_MBUTTON(0x04),
        VK_XBUTTON1(0x05),
        VK_XBUTTON2(0x06),
        VK_BACK(0x08),
        VK_TAB(0x09),
        VK_CLEAR(0x0C),
        VK_RETURN(0x0D),
        VK_SHIFT(0x10),
        VK_CONTROL(0x11),
        VK_MENU(0x12),
        VK_PAUSE(0x13),
        VK_CAPITAL(0x14),
        VK_KANA(0x15),
        /**
         * VK_KANA, VK_HANGUEL and VK_HANGUL all share 0x15, just as VK_HANJA and VK_KANJI share
         * 0x19 below.
         */
        VK_HANGUEL(0x15),
        VK_HANGUL(0x15),
        VK_JUNJA(0x17),
        VK_FINAL(0x18),
        VK_HANJA(0x19),
        VK_KANJI(0x19),
        VK_ESCAPE(0x1B),
        VK_CONVERT(0x1C),
        VK_NONCONVERT(0x1D),
        VK_ACCEPT(0x1E),
        VK_MODECHANGE(0x1F),
        VK_SPACE(0x20),
        VK_PRIOR(0x21),
        VK_NEXT(0x22),
        VK_END(0x23),
        VK_HOME(0x24),
        VK_LEFT(0x25),
        VK_UP(0x26),
        VK_RIGHT(0x27),
        VK_DOWN(0x28),
        VK_SELECT(0x29),
        VK_PRINT(0x2A),
        VK_EXECUTE(0x2B),
        VK_SNAPSHOT(0x2C),
        VK_INSERT(0x2D),
        VK_DELETE(0x2E),
        VK_HELP(0x2F),
        //digits 0-9
        VK_0(0x30),
        VK_1(0x31),
        VK_2(0x32),
        VK_3(0x33),
        VK_4(0x34),
        VK_5(0x35),
        VK_6(0x36),
        VK_7(0x37),
        VK_8(0x38),
        VK_9(0x39),
        //letters a-z
        VK_A(0x41),
        VK_B(0x42),
        VK_C(0x43),
        VK_D(0x44),
        VK_E(0x45),
        VK_F(0x46),
        VK_G(0x47),
        VK_H(0x48),
        VK_I(0x49),
        VK_J(0x4A),
        VK_K(0x4B),
        VK_L(0x4C),
        VK_M(0x4D),
        VK_N(0x4E),
        VK_O(0x4F),
        VK_P(0x50),
        VK_Q(0x51),
        VK_R(0x52),
        VK_S(0x53),
        VK_T(0x54),
        VK_U(0x55),
        VK_V(0x56),
        VK_W(0x57),
        VK_X(0x58),
        VK_Y(0x59),
        VK_Z(0x5A),
        VK_LWIN(0x5B),
        VK_RWIN(0x5C),
        /**
         * VK_LCMD repeats VK_LWIN's 0x5B and VK_RCMD repeats VK_APPS's 0x5D, so getCode returns
         * the same value for each pair.
         */
        VK_LCMD(0x5B), //mac OS
        VK_RCMD(0x5D), //mac OS
        VK_APPS(0x5D),
        VK_SLEEP(0x5F),
        //numpad 0-9, digits
        VK_NUMPAD0(0x60),
        VK_NUMPAD1(0x61),
        VK_NUMPAD2(0x62),
        VK_NUMPAD3(0x63),
        VK_NUMPAD4(0x64),
        VK_NUMPAD5(0x65),
        VK_NUMPAD6(0x66),
        VK_NUMPAD7(0x67),
        VK_NUMPAD8(0x68),
        VK_NUMPAD9(0x69),
        VK_MULTIPLY(0x6A),
        VK_ADD(0x6B),
        VK_SEPARATOR(0x6C),
        VK_SUBTRACT(0x6D),
        VK_DECIMAL(0x6E),
        VK_DIVIDE(0x6F),
        VK_F1(0x70),
        VK_F2(0x71),
        VK_F3(0x72),
        VK_F4(0x73),
        VK_F5(0x74),
        VK_F6(0x75),
        VK_F7(0x76),
        VK_F8(0x77),
        VK_F9(0x78),
        VK_F10(0x79),
        VK_F11(0x7A),
        VK_F12(0x7B),
        VK_F13(0x7C),
        VK_F14(0x7D),
        VK_F15(0x7E),
        VK_F16(0x7F),
        VK_F17(0x80),
        VK_F18(0x81),
        VK_F19(0x82),
        VK_F20(0x83),
        VK_F21(0x84),
        VK_F22(0x85),
        VK_F23(0x86),
        VK_F24(0x87),
        VK_NUMLOCK(0x90),
        VK_SCROLL(0x91),
        VK_LSHIFT(0xA0),
        VK_RSHIFT(0xA1),
        VK_LCONTROL(0xA2),
        VK_RCONTROL(0xA3),
        VK_LMENU(0xA4),
        VK_RMENU(0xA5),
        VK_COMMAND(0x9D), //MAC OS
        VK_BROWSER_BACK(0xA6),
        VK_BROWSER_FORWARD(0xA7),
        VK_BROWSER_REFRESH(0xA8),
        VK_BROWSER_STOP(0xA9),
        VK_BROWSER_SEARCH(0xAA),
        VK_BROWSER_FAVORITES(0xAB),
        VK_BROWSER_HOME(0xAC),
        VK_VOLUME_MUTE(0xAD),
        VK_VOLUME_DOWN(0xAE),
        VK_VOLUME_UP(0xAF),
        VK_MEDIA_NEXT_TRACK(0xB0),
        VK_MEDIA_PREV_TRACK(0xB1),
        VK_MEDIA_STOP(0xB2),
        VK_MEDIA_PLAY_PAUSE(0xB3),
        VK_LAUNCH_MAIL(0xB4),
        VK_LAUNCH_MEDIA_SELECT(0xB5),
        VK_LAUNCH_APP1(0xB6),
        VK_LAUNCH_APP2(0xB7),
        VK_OEM_PLUS(0xBB),
        VK_OEM_COMMA(0xBC),
        VK_OEM_MINUS(0xBD),
        VK_OEM_PERIOD(0xBE),
        VK_OEM_1(0xBA),
        VK_OEM_2(0xBF),
        VK_OEM_3(0xC0),
        VK_OEM_4(0xDB),
        VK_OEM_5(0xDC),
        VK_OEM_6(0xDD),
        VK_OEM_7(0xDE),
        VK_OEM_8(0xDF),
        VK_OEM_102(0xE2),
        VK_PROCESSKEY(0xE5),
        VK_PACKET(0xE7),
        VK_ATTN(0xF6),
        VK_CRSEL(0xF7),
        VK_EXSEL(0xF8),
        VK_EREOF(0xF9),
        VK_PLAY(0xFA),
        VK_ZOOM(0xFB),
        VK_NONAME(0xFC),
        VK_PA1(0xFD),
        VK_OEM_CLEAR(0xFE),
        VK_DBE_ALPHANUMERIC(0xF0),
        /**
         * No other constant uses 0, so VK_UNDEFINED is the only one whose getCode() returns 0.
         */
        VK_UNDEFINED(0x0);

        private final int code;

        KeyCode(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    /**
     * Immutable set of modifier flags packed in one int; because the constructor is private,
     * instances come only from NO_MODIFIERS or KeyModifiersBuilder.build.
     */
    public static final class KeyModifiers {
        /**
         * Its flags are 0, so every query method returns false; the event constructors use it when
         * no modifiers are passed.
         */
        public static final KeyModifiers NO_MODIFIERS = new KeyModifiers(0);

        private final int modifiers;

        private KeyModifiers(int modifiers) {
            this.modifiers = modifiers;
        }

        /**
         * Each query tests one mask with a bitwise AND and returns true when any bit of that mask
         * is set in modifiers, whatever other flags are also present.
         */
        public final boolean isAltDown() {
            return (modifiers & ALT_DOWN_MASK.getValue()) != 0;
        }

        public final boolean isAltGraphDown() {
            return (modifiers & ALT_GRAPH_DOWN_MASK.getValue()) != 0;
        }

        public final boolean isShiftDown() {
            return (modifiers & SHIFT_DOWN_MASK.getValue()) != 0;
        }

        public final boolean isControlDown() {
            return (modifiers & CTRL_DOWN_MASK.getValue()) != 0;
        }

        public final boolean isMetaDown() {
            return (modifiers & META_DOWN_MASK.getValue()) != 0;
        }

        /**
         * Package-private access to the raw flag int; it is the only way to read the
         * LEFT_BUTTON_MASK bit, because no query method checks it.
         */
        final int getFlags() {
            return modifiers;
        }
    }

    /**
     * Mutable builder that starts with no flags; each method ORs one mask into modifiers and
     * returns this so calls can be chained, and repeating a call leaves the flags unchanged.
     */
    public static final class KeyModifiersBuilder {
        private int modifiers;

        /**
         * Copies the current int into a new KeyModifiers, so later builder calls do not change
         * objects already built; for example, new KeyModifiersBuilder().ctrlDown().build() gives
         * isControlDown true.
         */
        public final KeyModifiers build() {
            return new KeyModifiers(modifiers);
        }

        public final KeyModifiersBuilder altDown() {
            modifiers |= ALT_DOWN_MASK.getValue();
            return this;
        }

        public final KeyModifiersBuilder altGraphDown() {
            modifiers |= ALT_GRAPH_DOWN_MASK.getValue();
            return this;
        }

        public final KeyModifiersBuilder shiftDown() {
            modifiers |= SHIFT_DOWN_MASK.getValue();
            return this;
        }

        public final KeyModifiersBuilder ctrlDown() {
            modifiers |= CTRL_DOWN_MASK.getValue();
            return this;
        }

        public final KeyModifiersBuilder metaDown() {
            modifiers |= META_DOWN_MASK.getValue();
            return this;
        }

        /**
         * Sets the left-button mask rather than a key modifier; the bit is kept in the flags but
         * can be seen only through getFlags.
         */
        public final KeyModifiersBuilder mouseButton() {
            modifiers |= LEFT_BUTTON_MASK.getValue();
            return this;
        }
    }

    /**
     * No null check is made for keyCode or eventType, so either may be null; modifiers is always
     * non-null because the main constructor rejects null.
     */
    private final KeyCode keyCode;
    private final KeyEventType eventType;
    private final char keyChar;
    private final KeyModifiers modifiers;
    /**
     * Event time in milliseconds; it defaults to System.currentTimeMillis() and is never negative.
     */
    private final long when;

    /**
     * Shortest form: new BrowserKeyEvent(PRESSED, VK_A) gets keyChar CHAR_UNDEFINED, modifiers
     * NO_MODIFIERS and the current time.
     */
    public BrowserKeyEvent(KeyEventType eventType, KeyCode keyCode) {
        this(eventType, keyCode, CHAR_UNDEFINED);
    }

    public BrowserKeyEvent(KeyEventType eventType, KeyCode keyCode, char keyChar) {
        this(eventType, keyCode, keyChar, KeyModifiers.NO_MODIFIERS);
    }

    public BrowserKeyEvent(KeyEventType eventType,
                           KeyCode keyCode,
                           KeyModifiers modifiers) {
        this(eventType, keyCode, CHAR_UNDEFINED, modifiers);
    }

    public BrowserKeyEvent(KeyEventType eventType, KeyCode keyCode,
                           char keyChar, KeyModifiers modifiers) {
        // The timestamp is read here, so it records the moment this object is constructed.
        this(eventType, keyCode, keyChar, modifiers, System.currentTimeMillis());
    }

    /**
     * Every other constructor ends here, and this is the only place where the arguments are
     * validated.
     */
    public BrowserKeyEvent(KeyEventType eventType,
                           KeyCode keyCode,
                           char keyChar,
                           KeyModifiers modifiers,
                           long when) {
        // Rejecting null here means callers of getModifiers never receive null; a null argument
        // throws IllegalArgumentException before any field is set.
        if (modifiers == null) {
            throw new IllegalArgumentException("The modifiers parameter cannot be null.");
        }
        // Zero is accepted; any value below zero throws IllegalArgumentException.
        if (when < 0) {
            throw new IllegalArgumentException("The when parameter cannot be negative.");
        }
        this.keyCode = keyCode;
        this.eventType = eventType;
        this.keyChar = keyChar;
        this.modifiers = modifiers;
        this.when = when;
    }

    public final KeyCode getKeyCode() {
        return keyCode;
    }

    public final KeyEventType getEventType() {
        return eventType;
    }

    public final char getKeyChar() {
        return keyChar;
    }

    public final KeyModifiers getModifiers() {
        return modifiers;
    }

    public final long getWhen() {
        return when;
    }
}
