/*
 * Owns the two per-page handlers and routes each event by kind. Events that decide whether or how
 * a request goes out (authentication, resource checks, headers to send) reach only
 * SyncPageRenderer; events that report progress (responses, redirects, completions, frame loads)
 * reach only PageRenderer; URL requests and received headers reach both. getResult merges what the
 * two have collected into one RenderResult.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResourceParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;

import java.util.ArrayList;
import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.results.ScreenshotStore;
import seo.spider.robots.QueryHandler;
import seo.spider.spider.ResultListener;
import seo.spider.spider.SiteUrlMatcher;

/**
 * Sends each browser network event to one or both handlers. SyncPageRenderer decides whether a
 * request may load and rewrites it. PageRenderer records what loaded.
 */
public class RequestInterceptor {

    private SyncPageRenderer renderer = null;
    private PageRenderer requestHandler = null;

    public RequestInterceptor(SpiderURL url, RequestDescriber describer, SpiderConfig config,
                              SiteUrlMatcher spider, QueryHandler taskQueue, ResultListener spiderFilter,
                              RenderLifecycle rendererSession, BrowserInstance browserInstance,
                              ScreenshotStore screenshotStore) {

        // Built first because PageRenderer takes the renderer as its stopper.
        renderer = new SyncPageRenderer(describer, url, config, spider, taskQueue, spiderFilter);
        requestHandler = new PageRenderer(describer, url, browserInstance, config, spider,
                rendererSession, screenshotStore, renderer);
    }

    /**
     * A new list is built on each call, with PageRenderer's tracked URLs first and then the URLs
     * the robots checker recorded as blocked, so callers can change it without touching either
     * handler's lists.
     */
    public RenderResult getResult() {
        List list = new ArrayList<>();
        list.addAll(requestHandler.getTrackedUrls());
        list.addAll(renderer.getLoadedUrls());
        return new RenderResult(list, requestHandler.getResponseBody());
    }

    public boolean handleAuthRequired(AuthRequiredParams params) {
        return renderer.handleAuthRequired(params);
    }

    public void removeUrl(String url) {
        requestHandler.loadUrl(url);
    }

    /**
     * Returns true only when the renderer's current state allows the load; the reason for a
     * refusal goes only to the debug log.
     */
    public boolean handleResource(ResourceParams params) {
        return renderer.canLoadResource(params);
    }

    /**
     * The renderer runs first so it can rewrite the URL in params before PageRenderer sees the
     * request.
     */
    public void handleBeforeUrlRequest(BeforeURLRequestParams params) {
        renderer.handleBeforeUrlRequest(params);
        requestHandler.onBeforeURLRequest(params);
    }

    public void handleResponseStarted(ResponseStartedParams params) {
        requestHandler.onResponseStarted(params);
    }

    public void handleBeforeSendHeaders(BeforeSendHeadersParams params) {
        renderer.handleBeforeSendHeaders(params);
    }

    public void handleRequestCompleted(RequestCompletedParams params) {
        requestHandler.onCompleted(params);
    }

    /**
     * The renderer, which in its active state stores response cookies, runs before PageRenderer
     * handles the same headers.
     */
    public void handleHeadersReceived(HeadersReceivedParams params) {
        renderer.handleHeadersReceived(params);
        requestHandler.onHeadersReceived(params);
    }

    public void handleBeforeRedirect(BeforeRedirectParams params) {
        requestHandler.onBeforeRedirect(params);
    }

    public void handleFinishLoading(FinishLoadingEvent event) {
        requestHandler.onFinishLoadingFrame(event);
    }

    public void handleFailLoading(FailLoadingEvent event) {
        requestHandler.onFailLoadingFrame(event);
    }

    /**
     * Only PageRenderer is shut down; the renderer is left in whatever state it has.
     */
    public void shutdown() {
        requestHandler.shutdown();
    }
}
