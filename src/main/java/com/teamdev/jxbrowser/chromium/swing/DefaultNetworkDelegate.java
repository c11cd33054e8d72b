/*
 * Every callback that returns nothing has an empty body, so the params objects are never touched.
 * The three boolean callbacks return true for any input. Subclasses can override single callbacks
 * and inherit the rest unchanged.
 */
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeSendProxyHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.Cookie;
import com.teamdev.jxbrowser.chromium.DataReceivedParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.NetworkDelegate;
import com.teamdev.jxbrowser.chromium.PACScriptErrorParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.RequestParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.SendHeadersParams;

import java.util.List;

/**
 * A network delegate that changes nothing: every request goes ahead as it is, cookies may be read
 * and stored, and authentication is cancelled. Subclasses override what they need.
 */
public class DefaultNetworkDelegate implements NetworkDelegate {

    /**
     * Empty body: the request keeps whatever its params already hold.
     */
    @Override
    public void onBeforeURLRequest(BeforeURLRequestParams params) {
    }

    @Override
    public void onBeforeRedirect(BeforeRedirectParams params) {
    }

    @Override
    public void onBeforeSendHeaders(BeforeSendHeadersParams params) {
    }

    @Override
    public void onBeforeSendProxyHeaders(BeforeSendProxyHeadersParams params) {
    }

    @Override
    public void onSendHeaders(SendHeadersParams params) {
    }

    @Override
    public void onHeadersReceived(HeadersReceivedParams params) {
    }

    @Override
    public void onResponseStarted(ResponseStartedParams params) {
    }

    @Override
    public void onDataReceived(DataReceivedParams params) {
    }

    @Override
    public void onCompleted(RequestCompletedParams params) {
    }

    @Override
    public void onDestroyed(RequestParams params) {
    }

    @Override
    public void onPACScriptError(PACScriptErrorParams params) {
    }

    @Override
    public boolean onAuthRequired(AuthRequiredParams params) {
        // This fixed true is what leaves authentication cancelled, so a subclass that wants to
        // answer a challenge has to override this method.
        return true;
    }

    @Override
    public boolean onCanSetCookies(String url, List<Cookie> cookies) {
        // True for every URL and every list, empty ones included; neither argument is inspected.
        return true;
    }

    @Override
    public boolean onCanGetCookies(String url, List<Cookie> cookies) {
        // Same as for setting: reading is allowed whatever the URL or the list holds.
        return true;
    }
}
