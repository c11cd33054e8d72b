/*
 * Holds an HTTP status line both whole and split into its code and reason phrase. The three parts
 * are stored as given, with no check that they agree.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * The first line of an HTTP response, e.g. "HTTP/1.1 404 Not Found".
 */
public final class StatusLine {
    private final String statusLine;
    private final int statusCode;
    private final String reasonPhrase;

    public StatusLine(String statusLine, int statusCode, String reasonPhrase) {
        this.statusLine = statusLine;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    @Override
    public String toString() {
        // Gives back the whole line exactly as passed in, not one rebuilt from the code and
        // phrase.
        return statusLine;
    }
}
