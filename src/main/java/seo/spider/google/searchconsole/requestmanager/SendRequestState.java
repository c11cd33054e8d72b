package seo.spider.google.searchconsole.requestmanager;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SiteListener;

/**
 * One page of the query is outstanding. Each page is added to the results; when the last page is
 * in, the results go to the listener. An error ends the request with the results so far.
 */
public class SendRequestState extends RequestState {

    private static final Logger LOGGER = LogManager.getLogger(SendRequestState.class);

    private final RequestPolicy policy;

    public SendRequestState(RequestContext context, RequestPolicy policy) {
        super("GSCRequestMgrAwaitingGSCServiceResponseState", context);
        this.policy = policy;
    }

    @Override
    public void onEnter() {
        context.getSender().send(policy.getRequestData(), context.getResultHandler());
    }

    @Override
    public void onRows(List rows) {
        policy.addRows(rows);
        updatePolicy(policy);
        if (policy.hasMoreRows(rows.size())) {
            context.getSender().send(policy.getRequestData(), context.getResultHandler());
        } else {
            LOGGER.info("Finished GSC request for " + policy.getName() + ", " + policy.getResults());
            context.setState(new CancelRequestState(context, policy.getName()));
            policy.getListener().onResults(policy.getResults());
        }
    }

    @Override
    public void onError(String error) {
        fail(policy, error);
    }

    /**
     * A request for other configs replaces this one; the same configs leave it running.
     */
    @Override
    public void handle(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig, SiteListener siteListener) {
        if (!policy.isAllowed(gscConfig, spiderGSCConfig)) {
            context.getResultHandler().cancel();
            context.setState(new SendRequestState(context,
                    new RequestPolicy(gscConfig.getWebsite(), spiderGSCConfig, gscConfig, siteListener)));
        }
    }

    /**
     * The outstanding page is dropped; resuming sends the request again.
     */
    @Override
    public void pause() {
        context.getResultHandler().cancel();
        context.setState(new PausedRequestState(context, policy, "Search Console request stopped"));
    }

    @Override
    public void cancel() {
        context.getResultHandler().cancel();
        context.setState(new CancelRequestState(context, policy.getName()));
    }
}
