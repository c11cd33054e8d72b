/*
 * Renders one SpiderURL in a pooled browser. The constructor takes a browser from a static pool
 * shared by all renderers and builds a RequestInterceptor around it. renderPage starts the load,
 * blocks until signalDone is called, shuts the interceptor down, returns the browser to the pool
 * and hands back the interceptor's result. attachListeners and detachListeners wire this
 * renderer's load listener, network delegate and resource handler onto the browser and its
 * context.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;

import java.awt.Dimension;
import java.util.concurrent.Semaphore;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.spider.SiteUrlMatcher;
import seo.spider.spider.ResultListener;
import seo.spider.results.ScreenshotStore;
import seo.spider.robots.QueryHandler;

public class BrowserRenderer implements RenderLifecycle {
    private static final Logger logger = LogManager.getLogger(BrowserRenderer.class);

    /**
     * Static, so every renderer in the JVM draws from and returns to this one pool.
     */
    private static final BrowserPool browserPool = new BrowserPool();

    final SpiderURL url;
    final SpiderConfig config;

    private final BrowserInstance browserInstance;
    /**
     * A signalDone that arrives before renderPage waits is kept as a permit and is not lost.
     */
    private final Semaphore doneSignal = new Semaphore(0);
    private final LoadAdapter loadListener = new RenderLoadListener(this);
    private final RequestDescriber renderHelper;
    RequestInterceptor renderTask;

    public BrowserRenderer(SpiderURL url, SpiderConfig config, SiteUrlMatcher siteUrlMatcher,
                           QueryHandler queryHandler, ResultListener resultListener,
                           ScreenshotStore screenshotStore) {
        this.url = url;
        this.config = config;
        this.browserInstance = browserPool.acquireBrowser(url.getUrl());
        this.renderHelper = new RequestDescriber(browserInstance, url.getUrl(),
                browserPool.getAllocatedCount());
        this.renderTask = new RequestInterceptor(url, renderHelper, config,
                siteUrlMatcher, queryHandler, resultListener, this, browserInstance, screenshotStore);
    }

    /**
     * Render the page, wait until rendering is done and then return the results.
     */
    public RenderResult renderPage() {
        logger.debug("render " + url.getUrl() + ", browser: " + getBrowser());
        // This call is the only step that starts the render; the wait below returns only after it
        // leads to signalDone.
        renderTask.removeUrl(url.getUrl());

        try {
            doneSignal.acquire();
        } catch (InterruptedException e) {
            logger.error(translate("render") + "sem acquire interrupted", e);
        }

        // Also runs after an interrupted wait, so the browser still goes back to the pool, though
        // the result may be incomplete.
        renderTask.shutdown();
        browserPool.releaseBrowser(browserInstance);
        logger.debug(translate("render") + "render done, pool=" + browserPool.getPoolSize()
                + ", browser: " + getBrowser());

        return renderTask.getResult();
    }

    @Override
    public void signalDone() {
        doneSignal.release();
    }

    @Override
    public void attachListeners() {
        getBrowser().addLoadListener(loadListener);
        // The delegate and handler are set on the context's network service, so they cover the
        // whole context; detachListeners sets both back to null.
        getBrowser().getContext().getNetworkService().setNetworkDelegate(new RequestNetworkDelegate(this));
        getBrowser().getContext().getNetworkService()
                .setResourceHandler(new RequestResourceHandler(this));
    }

    @Override
    public void detachListeners() {
        getBrowser().removeLoadListener(loadListener);
        getBrowser().getContext().getNetworkService().setNetworkDelegate(null);
        getBrowser().getContext().getNetworkService().setResourceHandler(null);
    }

    public static void clearPool() {
        browserPool.clearCaches();
    }

    public static void setPoolWindowSize(Dimension windowSize) {
        browserPool.setWindowSize(windowSize);
    }

    public static void setPoolUserAgent(String userAgent) {
        browserPool.setUserAgent(userAgent);
    }

    private String translate(String message) {
        return renderHelper.describe("", message);
    }

    private Browser getBrowser() {
        return browserInstance.getBrowser();
    }
}
