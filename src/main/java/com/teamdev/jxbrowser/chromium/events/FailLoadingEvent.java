/*
 * Reports a failed frame load with the URL, a network error code and its description; the
 * description has no getter and shows up only in toString.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A frame failed to load a URL.
 */
public class FailLoadingEvent extends FrameLoadEvent {
    private final String validatedURL;
    private final NetError errorCode;
    private final String errorDescription;

    public FailLoadingEvent(Browser browser, long frameId, boolean mainFrame, String validatedURL,
                            NetError errorCode, String errorDescription) {
        super(browser, frameId, mainFrame);
        this.validatedURL = validatedURL;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getValidatedURL() {
        return validatedURL;
    }

    public NetError getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Prints the frame fields and all three failure fields, with the URL and description in
        // single quotes, e.g. FailLoadingEvent{frameId=1, mainFrame=true, validatedURL='a',
        // errorCode=..., errorDescription='b'}.
        return "FailLoadingEvent{frameId=" + getFrameId() + ", mainFrame=" + isMainFrame()
                + ", validatedURL='" + validatedURL + "', errorCode=" + errorCode
                + ", errorDescription='" + errorDescription + "'}";
    }
}
