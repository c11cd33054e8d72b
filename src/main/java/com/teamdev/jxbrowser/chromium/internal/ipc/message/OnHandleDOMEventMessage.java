/*
 * Holds one DOM event as a flat set of values, each in a field marked @MessageField: identifiers
 * for the event, node, targets and listener; the event's type, phase and flags; and mouse and
 * keyboard details. An instance is filled either by the UID-only constructor, which leaves every
 * field at its Java default, or by the full constructor, which copies all twenty-four values at
 * once. No method changes a field after construction, so the getters and toString only read. The
 * class keeps both the mouse group and the keyboard group whatever isMouseEvent and
 * isKeyboardEvent say.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHandleDOMEventMessage extends DataMessage {

    /**
     * Kept as a long, unlike targetPtr and currentTargetPtr, which are Strings; the class never
     * converts between the two forms.
     */
    @MessageField
    private long eventPtr;
    @MessageField
    private long nodePtr;
    /**
     * Target and current target are Strings here; toString prints them without quotes, so a null
     * shows as null and an empty string shows as nothing after the equals sign.
     */
    @MessageField
    private String targetPtr;
    @MessageField
    private String currentTargetPtr;
    @MessageField
    private long listenerPtr;
    /**
     * Only this string and keyIdentifier are wrapped in single quotes by toString; a type of click
     * prints as eventType='click'.
     */
    @MessageField
    private String eventType;
    /**
     * Stored as a raw int; no range is checked here.
     */
    @MessageField
    private int eventPhase;
    @MessageField
    private boolean bubbles;
    @MessageField
    private boolean cancelable;
    /**
     * Both type flags are independent booleans; nothing here stops both being true or both being
     * false.
     */
    @MessageField
    private boolean isMouseEvent;
    @MessageField
    private boolean isKeyboardEvent;
    /**
     * Client and screen coordinates are separate ints; the class derives neither pair from the
     * other.
     */
    @MessageField
    private int clientX;
    @MessageField
    private int clientY;
    @MessageField
    private int screenX;
    @MessageField
    private int screenY;
    @MessageField
    private int button;
    @MessageField
    private boolean isButtonDown;
    @MessageField
    private int keyCode;
    @MessageField
    private int charCode;
    @MessageField
    private String keyIdentifier;
    @MessageField
    private boolean altKey;
    @MessageField
    private boolean ctrlKey;
    @MessageField
    private boolean shiftKey;
    @MessageField
    private boolean metaKey;

    /**
     * Leaves every field at its Java default: 0 for the numbers, false for the flags and null for
     * all four strings.
     */
    public OnHandleDOMEventMessage(int UID) {
        super(UID);
    }

    /**
     * Copies each argument into the field of the same name with no checks, so nulls and
     * out-of-range numbers pass through unchanged; arguments are positional, and swapping two of
     * the same type, such as clientX and screenX, compiles silently.
     */
    public OnHandleDOMEventMessage(int UID, long eventPtr, long nodePtr,
            String targetPtr, String currentTargetPtr, long listenerPtr,
            String eventType, int eventPhase, boolean bubbles,
            boolean cancelable, boolean isMouseEvent, boolean isKeyboardEvent,
            int clientX, int clientY, int screenX, int screenY, int button,
            boolean isButtonDown, int keyCode, int charCode,
            String keyIdentifier, boolean altKey, boolean ctrlKey,
            boolean shiftKey, boolean metaKey) {
        super(UID);
        this.eventPtr = eventPtr;
        this.nodePtr = nodePtr;
        this.targetPtr = targetPtr;
        this.currentTargetPtr = currentTargetPtr;
        this.listenerPtr = listenerPtr;
        this.eventType = eventType;
        this.eventPhase = eventPhase;
        this.bubbles = bubbles;
        this.cancelable = cancelable;
        this.isMouseEvent = isMouseEvent;
        this.isKeyboardEvent = isKeyboardEvent;
        this.clientX = clientX;
        this.clientY = clientY;
        this.screenX = screenX;
        this.screenY = screenY;
        this.button = button;
        this.isButtonDown = isButtonDown;
        this.keyCode = keyCode;
        this.charCode = charCode;
        this.keyIdentifier = keyIdentifier;
        this.altKey = altKey;
        this.ctrlKey = ctrlKey;
        this.shiftKey = shiftKey;
        this.metaKey = metaKey;
    }

    public long getEventPtr() {
        return eventPtr;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public long getListenerPtr() {
        return listenerPtr;
    }

    public String getEventType() {
        return eventType;
    }

    public int getEventPhase() {
        return eventPhase;
    }

    public boolean isBubbles() {
        return bubbles;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isMouseEvent() {
        return isMouseEvent;
    }

    public boolean isKeyboardEvent() {
        return isKeyboardEvent;
    }

    public int getClientX() {
        return clientX;
    }

    public int getClientY() {
        return clientY;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public int getButton() {
        return button;
    }

    public boolean isButtonDown() {
        return isButtonDown;
    }

    public String getTargetPtr() {
        return targetPtr;
    }

    public String getCurrentTargetPtr() {
        return currentTargetPtr;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getCharCode() {
        return charCode;
    }

    public String getKeyIdentifier() {
        return keyIdentifier;
    }

    public boolean isAltKey() {
        return altKey;
    }

    public boolean isCtrlKey() {
        return ctrlKey;
    }

    public boolean isShiftKey() {
        return shiftKey;
    }

    public boolean isMetaKey() {
        return metaKey;
    }

    /**
     * Builds a one-line dump that starts with getType() and getUID() from DataMessage, then lists
     * every field in declaration order; a null string is appended as the text null.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnHandleDOMEventMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", eventPtr=").append(eventPtr)
                .append(", nodePtr=").append(nodePtr)
                .append(", targetPtr=").append(targetPtr)
                .append(", currentTargetPtr=").append(currentTargetPtr)
                .append(", listenerPtr=").append(listenerPtr)
                .append(", eventType='").append(eventType).append('\'')
                .append(", eventPhase=").append(eventPhase)
                .append(", bubbles=").append(bubbles)
                .append(", cancelable=").append(cancelable)
                .append(", isMouseEvent=").append(isMouseEvent)
                .append(", isKeyboardEvent=").append(isKeyboardEvent)
                .append(", clientX=").append(clientX)
                .append(", clientY=").append(clientY)
                .append(", screenX=").append(screenX)
                .append(", screenY=").append(screenY)
                .append(", button=").append(button)
                .append(", isButtonDown=").append(isButtonDown)
                .append(", keyCode=").append(keyCode)
                .append(", charCode=").append(charCode)
                .append(", keyIdentifier='").append(keyIdentifier).append('\'')
                .append(", altKey=").append(altKey)
                .append(", ctrlKey=").append(ctrlKey)
                .append(", shiftKey=").append(shiftKey)
                .append(", metaKey=").append(metaKey)
                .append('}').toString();
    }
}
