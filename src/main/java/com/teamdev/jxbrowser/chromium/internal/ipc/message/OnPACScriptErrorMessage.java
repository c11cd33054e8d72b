/*
 * Reports one error with a browser context id, a line number and the error text. Values come from
 * the full constructor, or stay at 0 and null after the UID-only one, and none can change
 * afterwards.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnPACScriptErrorMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    /**
     * Stored as given; 0 is both the default and a possible value, so this field alone can't show
     * whether a line was known.
     */
    @MessageField
    private int lineNumber;
    @MessageField
    private String errorText;

    public OnPACScriptErrorMessage(int UID) {
        super(UID);
    }

    public OnPACScriptErrorMessage(int UID, int browserContextId,
                                   int lineNumber, String errorText) {
        super(UID);
        this.browserContextId = browserContextId;
        this.lineNumber = lineNumber;
        this.errorText = errorText;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getErrorText() {
        return errorText;
    }

    /**
     * errorText is printed without quotes.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnPACScriptErrorMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", browserContextId=").append(browserContextId)
                .append(", lineNumber=").append(lineNumber)
                .append(", errorText=").append(errorText)
                .append('}').toString();
    }
}
