package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * Observes and adjusts the requests of a browser context. The methods run on the thread that
 * delivers the engine's message, and changes made to the params go back to the engine.
 */
public interface NetworkDelegate {

    void onBeforeURLRequest(BeforeURLRequestParams params);

    void onBeforeRedirect(BeforeRedirectParams params);

    void onBeforeSendHeaders(BeforeSendHeadersParams params);

    void onBeforeSendProxyHeaders(BeforeSendProxyHeadersParams params);

    void onSendHeaders(SendHeadersParams params);

    void onHeadersReceived(HeadersReceivedParams params);

    void onResponseStarted(ResponseStartedParams params);

    void onDataReceived(DataReceivedParams params);

    void onCompleted(RequestCompletedParams params);

    void onDestroyed(RequestParams params);

    void onPACScriptError(PACScriptErrorParams params);

    /**
     * Returns false to go on with the user name and password set on the params, true to cancel.
     */
    boolean onAuthRequired(AuthRequiredParams params);

    boolean onCanSetCookies(String url, List<Cookie> cookies);

    boolean onCanGetCookies(String url, List<Cookie> cookies);
}
