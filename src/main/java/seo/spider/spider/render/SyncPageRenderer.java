/*
 * Front end for the request-side callbacks of one page render: it logs each call, hands it to the
 * current RendererState and returns or applies the result. It starts in SyncActiveState, and
 * stop() swaps in SyncInactiveState, after which resources are refused and requests pass
 * untouched. It also serves as the RendererHost for those states, lending them its configuration,
 * robots checker, load-limit checker and URL rewriter, all built in the constructor for this
 * page's URL.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.ResourceParams;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.robots.QueryHandler;
import seo.spider.spider.ResultListener;
import seo.spider.spider.SiteUrlMatcher;

import uk.co.mivotor.log.RequestLogFormatter;
import uk.co.mivotor.utils.utils.BooleanWithReason;

public class SyncPageRenderer implements Stoppable, RendererHost {

    private static final Logger logger = LogManager.getLogger(SyncPageRenderer.class);

    private final RequestDescriber context;
    private final SpiderURL url;
    private final SpiderConfig config;
    private final SiteUrlMatcher spider;
    private final RobotsChecker urlChecker;
    private final UrlLoadChecker loadChecker;
    private final UrlRewriter urlRewriter;
    /**
     * Volatile so a state set by stop() on one thread is seen by callbacks running on another.
     */
    private volatile RendererState state;

    public SyncPageRenderer(RequestDescriber context, SpiderURL url, SpiderConfig config,
                            SiteUrlMatcher spider, QueryHandler taskQueue,
                            ResultListener filter) {

        this.context = context;
        this.url = url;
        this.config = config;
        this.spider = spider;
        // Each renderer gets its own checkers, so their blocking waits and blocked-URL list belong
        // to this page only.
        this.urlChecker = new RobotsChecker(taskQueue, spider, config.getCrawlConfig());
        this.loadChecker = new UrlLoadChecker(filter);
        this.urlRewriter = new UrlRewriter(url, config);

        this.state = new SyncActiveState(this);
    }

    /**
     * These are the URLs the robots checker refused and recorded, not URLs the browser loaded.
     */
    public List getLoadedUrls() {
        return urlChecker.getResults();
    }

    boolean handleAuthRequired(AuthRequiredParams params) {

        logger.debug(describe("onAuthRequired") + "params=" + params);

        boolean returnValue = this.state.handleAuthRequired(params);

        logger.debug(describe("onAuthRequired") + "params=" + params
                + ", returning " + returnValue);

        return returnValue;
    }

    /**
     * Only the boolean is returned; the state's reason appears only in the debug log.
     */
    boolean canLoadResource(ResourceParams params) {

        logger.debug(describe("canLoadResource") + "params=" + RequestLogFormatter.describeResource(params));

        BooleanWithReason canLoad = this.state.checkResource(params);

        logger.debug(describe("canLoadResource") + "params=" + RequestLogFormatter.describeResource(params)
                + ", returning " + canLoad);

        return canLoad.getBoolean();
    }

    void handleBeforeUrlRequest(BeforeURLRequestParams params) {

        logger.debug(describe("onBeforeURLRequest") + "params=" + RequestLogFormatter.describeBeforeUrlRequest(params));

        // Kept so a rewrite made by the state can be logged as a before and after pair.
        String originalUrl = params.getURL();

        this.state.handleBeforeUrlRequest(params);

        if (!originalUrl.equals(params.getURL())) {
            logger.debug(describe("onBeforeURLRequest") + "changed from: " + originalUrl + " to: " + params.getURL());
        }
    }

    void handleBeforeSendHeaders(BeforeSendHeadersParams params) {

        logger.debug(describe("onBeforeSendHeaders") + "params=" + RequestLogFormatter.describeBeforeSendHeaders(params));

        this.state.handleBeforeSendHeaders(params);

        // Logged again after the state ran, so the debug log shows the headers before and after
        // replacement.
        logger.debug(describe("onBeforeSendHeaders") + "params=" + RequestLogFormatter.describeBeforeSendHeaders(params));
    }

    void handleHeadersReceived(HeadersReceivedParams params) {

        logger.debug(describe("onHeadersReceived") + "params=" + RequestLogFormatter.describeHeadersReceived(params));

        this.state.handleHeadersReceived(params);
    }

    @Override
    public void stop() {
        // Builds a fresh inactive state on each call; the change is logged with both state names.
        setState(new SyncInactiveState(this));
    }

    public void setState(RendererState newState) {
        logger.debug(describe("changeState") + "from " + this.state.getName()
                + " to " + newState.getName());
        this.state = newState;
    }

    @Override
    public String describe(String method) {
        // Uses the current state's name, so log lines show whether the render was active when they
        // were written.
        return context.describe(state.getName(), method);
    }

    @Override
    public SpiderConfig getConfig() {
        return config;
    }

    @Override
    public SiteUrlMatcher getSpider() {
        return spider;
    }

    @Override
    public RobotsChecker getUrlChecker() {
        return urlChecker;
    }

    @Override
    public UrlLoadChecker getLoadChecker() {
        return loadChecker;
    }

    @Override
    public boolean isBaseUrl(String url) {
        return urlRewriter.isBaseUrl(url);
    }

    @Override
    public String rewriteUrl(String url) {
        return urlRewriter.rewriteUrl(url);
    }
}
