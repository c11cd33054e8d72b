package seo.spider.google.searchconsole.requestmanager;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SiteListener;

/**
 * State entered when a running request is paused. If the policy still allows it, the request is
 * resent with a fresh policy; otherwise it fails under this state's name.
 */
public class PausedRequestState extends RequestState {

    private final String stateName;
    private final RequestPolicy policy;

    public PausedRequestState(RequestContext context, RequestPolicy policy, String stateName) {
        super("GSCRequestMgrServiceResponseFailedPausedState", context);
        this.policy = policy;
        this.stateName = stateName;
    }

    @Override
    public void handle(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig, SiteListener siteListener) {
        if (policy.isAllowed(gscConfig, spiderGSCConfig)) {
            // The new policy keeps the old name but is built from the configs and listener passed
            // in now.
            RequestPolicy nextPolicy = new RequestPolicy(policy.getName(), spiderGSCConfig, gscConfig, siteListener); 
            
            updatePolicy(policy);
            
            context.setState(new SendRequestState(context, nextPolicy));
        } else {
            fail(policy, stateName);
        }
    }

    /**
     * A paused request does not count as running, as in the analytics paused states.
     */
    @Override
    public boolean isIdle() {
        return true;
    }

    @Override
    public void cancel() {
        context.setState(new CancelRequestState(context, policy.getName()));        
    }

}
