/*
 * Holds a reply failure that arrived while paused, together with its context, so it is reported
 * only when requesting resumes. Resume passes the stored reason to handleFailure whatever
 * configuration it is given. Clearing data returns to GaAuthorisedState without telling the
 * listener.
 */
package seo.spider.googleanalytics.requestmgr;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;

public class GaServiceFailedPausedState extends GaRequestMgrState
{
	private final GaRequestContext requestContext;
	private final String failureReason;
	
	public GaServiceFailedPausedState(GaStateMachine pMachine, GaRequestContext pContext, String pFailureReason)
	{
		super("GARequestMgrServiceResponseFailedPausedState", pMachine);
		requestContext = pContext;
		failureReason = pFailureReason;
	}
	
	@Override
	public void onResumeRequesting(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {
		handleFailure(requestContext, failureReason);
	}
	
	@Override
    public void onClearData() {
        machine.changeState(new GaAuthorisedState(machine, requestContext.getAnalytics()));
    }
}
