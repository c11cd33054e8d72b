/*
 * Implements RenderContext for one page. Each event method, loadUrl and reset wraps its work in a
 * task on a one-thread executor, which logs the event with the current state's name, updates the
 * set of in-flight request URLs for request and frame events, and calls the matching method on the
 * current state. States call back through the context to switch state, run the AJAX and 10-second
 * backstop timers, attach or detach lifecycle listeners and store screenshot bytes. A render runs
 * from IdleState on loadUrl to DoneState in clearState, which signals the lifecycle.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.results.ScreenshotStore;
import seo.spider.spider.HttpHeaderParser;
import seo.spider.spider.SiteUrlMatcher;

import uk.co.mivotor.log.RequestLogFormatter;

class PageRenderer implements RenderContext
{
    /**
     * Renders a page through a series of states; every browser event and timer
     * is handed to the current state on a single worker thread.
     */
    public PageRenderer(
    		RequestDescriber rewriter,
    		SpiderURL spiderUrl,
    		BrowserInstance browserInstance,
    		SpiderConfig config,
    		SiteUrlMatcher spiderBase,
    		RenderLifecycle lifecycle,
    		ScreenshotStore screenshotStore,
    		Stoppable stopper)
    {

    	this.requestDescriber = rewriter;
        this.spiderUrl = spiderUrl;
        this.browserInstance = browserInstance;
        this.config = config;
        this.siteUrlMatcher = spiderBase;
        this.renderLifecycle = lifecycle;
        this.screenshotStore = screenshotStore;
        this.stopper=stopper;
        this.urlRewriter = new UrlRewriter(spiderUrl, config);
        resourceTracker = new ResourceTracker(this);
        // Every render starts in IdleState, whose onLoadUrl starts the browser load.
        state = new IdleState(this);
    }

    /**
     * Returns the tracker's list of loaded URLs, which is separate from loadingUrls, the requests
     * still in flight.
     */
    public List getTrackedUrls(){
        return resourceTracker.getLoadedUrls();
    }

    @Override
    public void changeState(DefaultEventHandler newState)
    {
        // The old state's onStop runs before the swap and the new state's onReset after it, so
        // setup and teardown such as the backstop timer in RedirectAwaitingFinishLoadingFrameState
        // bracket a state's time as current.
        logger.debug(rewriteUrl("changeState") + "Changing state from " + state.getStateName() + " to " + newState.getStateName());
        state.onStop();
        state = newState;
        state.onReset();
    }

    public void loadUrl(final String url)
    {
        // Runs on the worker, so onLoadUrl is ordered with the queued browser event tasks and
        // never overlaps them.
        executor.execute(new Runnable()
        {
            public void run()
            {
                        logger.debug(rewriteUrl("loadURL"));
                        state.onLoadUrl(url);
                }
        });
    }

    public void onBeforeRedirect(final BeforeRedirectParams params)
    {
        executor.execute(new Runnable()
        {
            public void run()
            {

                        logger.debug(rewriteUrl("onBeforeRedirect") + RequestLogFormatter.describeBeforeRedirect(params));
                        // The state sees the redirect before the old URL leaves loadingUrls, so
                        // anything it checks still counts that request as in flight.
                        state.onBeforeRedirect(params);
                        removeLoadingUrl(params.getURL());
                }
        });
    }

    public void onBeforeURLRequest(final BeforeURLRequestParams params)
    {
        executor.execute(new Runnable()
        {
            public void run()
            {
                        logger.debug((new StringBuilder()).append(rewriteUrl("onBeforeURLRequest")).append(RequestLogFormatter.describeBeforeUrlRequest(params)).toString());
                        state.onBeforeURLRequest(params);
                        // Recorded after the state has handled the request; as loadingUrls is a
                        // set, two requests for one URL are stored once, the first completion
                        // removes it and the second logs a failed removal.
                        loadingUrls.add(params.getURL());
                }
        });
    }

    public void onCompleted(final RequestCompletedParams params)
    {
        executor.execute(new Runnable()
        {
            public void run()
            {
                        logger.debug(rewriteUrl("onCompleted") + RequestLogFormatter.describeRequestCompleted(params));

                        // Removed before the state runs, so ShutdownState's emptiness check no
                        // longer counts this request; frame finish and failure below keep the same
                        // order.
                        removeLoadingUrl(params.getURL());
                        state.onCompleted(params);
                }
        });
    }

    public void onFailLoadingFrame(final FailLoadingEvent failEvent)
    {
        executor.execute(new Runnable()
        {
            public void run()
            {

                        logger.debug(rewriteUrl("onFailLoadingFrame") + failEvent);
                        removeLoadingUrl(failEvent.getValidatedURL());
                        state.onFailLoadingFrame(failEvent);
                }
        });
    }

    public void onFinishLoadingFrame(final FinishLoadingEvent finishLoadingEvent)
    {
        executor.execute(new Runnable()
        {
            public void run()
            {
                        logger.debug(rewriteUrl("onFinishLoadingFrame") + finishLoadingEvent);
                        removeLoadingUrl(finishLoadingEvent.getValidatedURL());
                        state.onFinishLoadingFrame(finishLoadingEvent);
                }
        });
    }

    public void onHeadersReceived(final HeadersReceivedParams params)
    {
        executor.execute(new Runnable()
        {
            public void run()
            {
                        logger.debug((new StringBuilder()).append(rewriteUrl("onHeadersReceived")).append(RequestLogFormatter.describeHeadersReceived(params)).toString());
       			// The full response headers are logged as well as the summary line.
       			HttpHeaderParser.logHeaders(params.getHeadersEx().getHeaders(),"RESPONSE HEADERS");

                        state.onHeadersReceived(params);
                }
        });
    }

    public void onResponseStarted(final ResponseStartedParams params)
    {
        executor.execute(new Runnable()
        {
            public void run()
            {
                        logger.debug((new StringBuilder()).append(rewriteUrl("onResponseStarted")).append(RequestLogFormatter.describeResponseStarted(params)).toString());
                        state.onResponseStarted(params);
                }
        });
    }

    @Override
    public SpiderURL getUrl()
    {
        return spiderUrl;
    }

    @Override
    public Browser getBrowser()
    {
        return browserInstance.getBrowser();
    }

    @Override
    public BrowserView getBrowserView()
    {
        return browserInstance.getBrowserView();
    }

    @Override
    public Map getAttributes()
    {
        return attributes;
    }

    @Override
    public ResourceTracker getResourceTracker()
    {
        return resourceTracker;
    }

    @Override
    public SiteUrlMatcher getSpider()
    {
        return siteUrlMatcher;
    }

    @Override
    public SpiderConfig getConfig()
    {
        return config;
    }

    @Override
    public String rewriteUrl(String action)
    {
        // Builds a log prefix from the current state's name and the given action; no URL is
        // involved.
        return requestDescriber.describe(state.getStateName(), action);
    }

    @Override
    public void activate()
    {
        // The timeout is in milliseconds and the log truncates to whole seconds, so 5500 ms is
        // logged as 5 seconds while the task fires at 5500 ms.
        logger.debug((new StringBuilder()).append(rewriteUrl("startAjaxWaitTimer")).append(" AJAX timer will fire in ").append(TimeUnit.MILLISECONDS.toSeconds(config.getCrawlConfig().getAjaxTimeout())).append(" seconds").toString());
        ajaxTimer.schedule(new AjaxWaitTimerTask(this), config.getCrawlConfig().getAjaxTimeout());
    }

    @Override
    public void deactivate()
    {
        // Cancels the Timer itself, dropping the pending AJAX task; a cancelled java.util.Timer
        // cannot schedule again.
        ajaxTimer.cancel();
    }

    @Override
    public void startRendering()
    {
        logger.debug((new StringBuilder()).append(rewriteUrl("startBackStopTimer")).append(" will fire in ").append(10).append(" seconds").toString());
        // The backstop fires 10 seconds (10000 ms) after this call unless finishRendering or
        // shutdown cancels its timer first.
        backStopTimer.schedule(new BackStopTimerTask(this), TimeUnit.SECONDS.toMillis(10L));
    }

    @Override
    public void finishRendering()
    {
        backStopTimer.cancel();
    }

    @Override
    public void clearState()
    {
        // Moving to DoneState runs the old state's onStop and DoneState's onReset before the
        // lifecycle is told the render is done.
        logger.debug(rewriteUrl("renderComplete"));
        changeState(new DoneState(this));
        renderLifecycle.signalDone();
    }

    @Override
    public void attachLifecycleListeners()
    {
        renderLifecycle.attachListeners();
    }

    @Override
    public void detachLifecycleListeners()
    {
        renderLifecycle.detachListeners();
    }

    @Override
    public Stoppable getStopper(){
    return stopper;
    }

    @Override
    public boolean isBaseUrl(String url)
    {
        return urlRewriter.isBaseUrl(url);
    }

    @Override
    public String describe(String url)
    {
        // Passes the URL through UrlRewriter.rewriteUrl; unlike rewriteUrl on this class, this
        // method takes a URL.
        return urlRewriter.rewriteUrl(url);
    }

    @Override
    public Set getLoadedUrls()
    {
        // Returns the live set of in-flight request URLs rather than a copy; ShutdownState tests
        // it for emptiness.
        return loadingUrls;
    }

    @Override
    public void reset()
    {
        // Queues onFlushed behind the tasks already on the worker; when a state calls this during
        // an event task, the flush runs only after that task, and any state change it makes, has
        // finished.
        executor.execute(new Runnable() {

            public void run() {
                logger.debug(rewriteUrl("flushed"));
                state.onFlushed();
            }
        });
    }

    @Override
    public void setResponseBody(byte bytes[])
    {
        // Holds the screenshot JPEG; in the code here only HtmlLoadedState sets it, and it stays
        // null when no screenshot is taken.
        responseBody = bytes;
    }

    public byte[] getResponseBody()
    {
        return responseBody;
    }

    private void removeLoadingUrl(String url)
    {
        // A failed removal is only logged, e.g. for a redirect or frame URL that was never
        // recorded by onBeforeURLRequest or was already removed.
        if(!loadingUrls.remove(url))
        {
            logger.debug((new StringBuilder()).append(rewriteUrl("removeLoadingResource")).append("failed to remove url=").append(url).append(" from ").append(loadingUrls).toString());
        }
    }

    public void shutdown()
    {
        // Tasks already queued still run; any task submitted after this is rejected by the
        // executor.
        executor.shutdown();
        backStopTimer.cancel();
    }

    static final Logger logger = LogManager.getLogger(PageRenderer.class);
    /**
     * Tasks run one at a time in submission order, which the reset and changeState sequence in
     * ShutdownState relies on.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor(new RendererThreadFactory(this));
    private final RequestDescriber requestDescriber;
    private final SpiderURL spiderUrl;
    private final BrowserInstance browserInstance;
    private final SpiderConfig config;
    private final SiteUrlMatcher siteUrlMatcher;
    private final RenderLifecycle renderLifecycle;
    private final ScreenshotStore screenshotStore;
    private final Stoppable stopper;
    private final UrlRewriter urlRewriter;
    private final ResourceTracker resourceTracker;
    /**
     * Two separate Timers, so cancelling one through deactivate or finishRendering leaves the
     * other's task pending.
     */
    private final Timer ajaxTimer = new Timer();
    private final Timer backStopTimer = new Timer();
    private final Map attributes = new HashMap();
    /**
     * URLs requested but not yet completed, redirected, finished or failed, changed only inside
     * worker tasks.
     */
    private final Set loadingUrls = new HashSet();
    /**
     * Current state; package-visible so the timer tasks can dispatch to it.
     */
    EventHandler2 state;
    private byte responseBody[];
}
