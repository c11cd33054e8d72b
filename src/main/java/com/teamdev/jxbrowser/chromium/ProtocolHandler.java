package com.teamdev.jxbrowser.chromium;

/**
 * Answers the requests of a custom URL scheme.
 */
public interface ProtocolHandler {

    URLResponse onRequest(URLRequest request);
}
