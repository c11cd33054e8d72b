package seo.spider.google.searchconsole.requestmanager;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SiteListener;

/**
 * No request is running: the start state, and the state after a request ended, failed or was
 * cancelled. A late response of a dropped request is ignored.
 */
public class CancelRequestState extends RequestState {

    private static final Logger LOGGER = LogManager.getLogger(CancelRequestState.class);

    private final String policyName;

    public CancelRequestState(RequestContext context, String policyName) {
        super("GSCRequestMgrIdleState", context);
        this.policyName = policyName;
    }

    /**
     * Needs a client and a website; without either nothing is requested.
     */
    @Override
    public void handle(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig, SiteListener siteListener) {
        if (context.getSender() == null || gscConfig.getWebsite() == null || gscConfig.getWebsite().isEmpty()) {
            LOGGER.info("No Search Console website to request");
            return;
        }
        context.setState(new SendRequestState(context,
                new RequestPolicy(gscConfig.getWebsite(), spiderGSCConfig, gscConfig, siteListener)));
    }

    @Override
    public void cancel() {
        // nothing running
    }

    @Override
    public void pause() {
        // nothing running
    }

    @Override
    public void onRows(List rows) {
        LOGGER.info("Dropping rows of request " + policyName);
    }

    @Override
    public void onError(String error) {
        LOGGER.info("Dropping error of request " + policyName + ": " + error);
    }

    @Override
    public boolean isIdle() {
        return true;
    }
}
