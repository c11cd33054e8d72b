package seo.spider.google.searchconsole.requestmanager;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SiteListener;

/**
 * Base state: events a state does not handle are logged as invalid and change nothing.
 */
public abstract class RequestState {

    private static final Logger LOGGER = LogManager.getLogger(RequestState.class);

    protected final RequestContext context;
    private final String name;

    public RequestState(String name, RequestContext context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    /**
     * Start, or resume, a request for the given configs.
     */
    public abstract void handle(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig, SiteListener siteListener);

    public abstract void cancel();

    public void onEnter() {
    }

    public void pause() {
        LOGGER.warn("Invalid event: pause in state: " + getName());
    }

    public void onRows(List rows) {
        LOGGER.warn("Invalid event: rows in state: " + getName());
    }

    public void onError(String error) {
        LOGGER.warn("Invalid event: error " + error + " in state: " + getName());
    }

    public boolean isIdle() {
        return false;
    }

    /**
     * Tells the policy's listener how far its request has got.
     */
    protected void updatePolicy(RequestPolicy policy) {
        policy.getListener().onProgress(policy.getProgress());
    }

    /**
     * Goes idle and hands the results gathered so far to the listener under the given reason.
     */
    protected void fail(RequestPolicy policy, String reason) {
        LOGGER.warn("GSC request for " + policy.getName() + " failed, reason: " + reason);
        context.setState(new CancelRequestState(context, policy.getName()));
        policy.getListener().onNamedResults(policy.getResults(), reason);
    }
}
