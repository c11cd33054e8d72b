/*
 * Paused while a page request is still outstanding. A reply that arrives now is stored but sends
 * no further request and moves to GaPausedState. A failure is held in GaServiceFailedPausedState
 * until resume. On resume, the outstanding request is kept if the configuration is unchanged, and
 * a new context is started otherwise.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.model.GaData;

import java.text.NumberFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;

public class GaPausedAwaitingResponseState extends GaRequestMgrState {
	private static final Logger LOGGER =
	        LogManager.getLogger(GaPausedAwaitingResponseState.class);

	private final GaRequestContext requestContext;

	public GaPausedAwaitingResponseState(GaStateMachine pMachine, GaRequestContext pContext) {
		super("GARequestMgrPausedAwaitingGAServiceResponseState", pMachine);
		requestContext = pContext;
	}

	@Override
	public void onResumeRequesting(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {
    	GaRequestContext newContext = requestContext;
    	// With an unchanged config nothing is sent, because the reply still in flight will reach
    	// GaAwaitingResponseState and carry on the paging.
    	if (requestContext.configChanged(pAccountConfig, pGaConfig)) {
			// The new context reuses the old client and view id rather than pViewId, and restarts
			// from the first chunk with an empty table.
			newContext = new GaRequestContext(requestContext.getAnalytics(),
                    requestContext.getViewId(),
                    pAccountConfig,
                    pGaConfig,
                    pListener);
			// Suppress is called on the queue before the new first request goes out, while the
			// superseded request's reply is still pending.
			machine.getRequestQueue().suppress();
			sendRequest(newContext);
		}
    	machine.changeState(new GaAwaitingResponseState(machine, newContext));
	}
	
	@Override
    public void onGaServiceSuccess(GaData pData) {
		LOGGER.info("numRowsRead: " + NumberFormat.getInstance().format(countRows(pData)) +
        ", Items Per Page: " + NumberFormat.getInstance().format(pData.getItemsPerPage()) +
        ", Total Results: " + NumberFormat.getInstance().format(pData.getTotalResults()));
		processRows(requestContext, pData);
		requestContext.advance(countRows(pData), pData.getTotalResults().intValue());
        machine.changeState(new GaPausedState(machine, requestContext));
    }

	@Override
	public void onGaServiceFailure(String pMessage) {
        machine.changeState(new GaServiceFailedPausedState(machine, requestContext, pMessage));
	}
	
	@Override
    public void onClearData() {
    	machine.getRequestQueue().suppress();
        machine.changeState(new GaAuthorisedState(machine, requestContext.getAnalytics()));
    }
}
