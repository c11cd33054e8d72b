/*
 * Network delegate that passes request, header, redirect, response, completion and authentication
 * callbacks to browserRenderer.renderTask, returning its answer for authentication. Cookie
 * callbacks are handled here: when cookie storing is enabled, the cookies offered in
 * onCanGetCookies are recorded through CookieStorer, and both cookie callbacks return false in
 * every case.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.Cookie;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.javafx.DefaultNetworkDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import seo.spider.spider.CookieStorer;

class RequestNetworkDelegate extends DefaultNetworkDelegate
{
    RequestNetworkDelegate(BrowserRenderer browserRenderer)
    {
        this.browserRenderer = browserRenderer;
    }

    @Override
    public boolean onCanGetCookies(String url, @SuppressWarnings("rawtypes") List cookies)
    {
        if(browserRenderer.config.getCrawlConfig().isStoreCookiesEnabled())
        {
            // An empty cookie list stores nothing.
            if(cookies.isEmpty())
            {
                return false;
            }
            // Each cookie becomes a name=value string, e.g. cookies sid=42 and lang=en give the
            // list [sid=42, lang=en].
            List values = new ArrayList();
            for(Iterator iterator = cookies.iterator(); iterator.hasNext();)
            {
                Cookie cookie = (Cookie)iterator.next();
                values.add((new StringBuilder()).append(cookie.getName()).append("=").append(cookie.getValue()).toString());
            }

            Map headers = new HashMap();
            // Stored as a header map with the single key Set-Cookie2, under the page URL held by
            // browserRenderer rather than the url argument, so cookies seen for subresources are
            // recorded under the page.
            headers.put("Set-Cookie2", values);
            CookieStorer.storeCookies(browserRenderer.url.getUrl(), headers);
        }
        // Returns false whether or not cookies were stored.
        return false;
    }

    @Override
    public boolean onCanSetCookies(String url, @SuppressWarnings("rawtypes") List cookies)
    {
        return false;
    }

    @Override
    public boolean onAuthRequired(AuthRequiredParams authRequiredParams)
    {
        // The render task decides, and its boolean goes straight back to the browser.
        return browserRenderer.renderTask.handleAuthRequired(authRequiredParams);
    }

    @Override
    public void onBeforeURLRequest(BeforeURLRequestParams beforeURLRequestParams)
    {

        browserRenderer.renderTask.handleBeforeUrlRequest(beforeURLRequestParams);
    }

    @Override
    public void onBeforeSendHeaders(BeforeSendHeadersParams beforeSendHeadersParams)
    {
        browserRenderer.renderTask.handleBeforeSendHeaders(beforeSendHeadersParams);
    }

    @Override
    public void onBeforeRedirect(BeforeRedirectParams beforeRedirectParams)
    {
        browserRenderer.renderTask.handleBeforeRedirect(beforeRedirectParams);
    }

    @Override
    public void onResponseStarted(ResponseStartedParams responseStartedParams)
    {
        browserRenderer.renderTask.handleResponseStarted(responseStartedParams);
    }

    @Override
    public void onCompleted(RequestCompletedParams requestCompletedParams)
    {
        browserRenderer.renderTask.handleRequestCompleted(requestCompletedParams);
    }

    @Override
    public void onHeadersReceived(HeadersReceivedParams headersReceivedParams)
    {
        browserRenderer.renderTask.handleHeadersReceived(headersReceivedParams);
    }

    final BrowserRenderer browserRenderer;
}
