/*
 * Paused between pages with no request outstanding; it holds the context so that resume continues
 * from where paging stopped.
 */
package seo.spider.googleanalytics.requestmgr;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;

/**
 * Requesting is paused between two requests.
 */
public class GaPausedState extends GaRequestMgrState {
	private static final Logger LOGGER =
	        LogManager.getLogger(GaPausedState.class);

	private final GaRequestContext requestContext;

	public GaPausedState(GaStateMachine pMachine, GaRequestContext pContext) {
		super("GARequestMgrPausedState", pMachine);
		requestContext = pContext;
	}

	@Override
	public void onResumeRequesting(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {
        GaRequestContext context = requestContext;

        // A changed account or spider config discards progress: the new context keeps the old
        // client and view id but starts at the first chunk with an empty table.
        if (requestContext.configChanged(pAccountConfig, pGaConfig)) {
			context = new GaRequestContext(requestContext.getAnalytics(),
                requestContext.getViewId(),
                pAccountConfig,
                pGaConfig,
                pListener);
		}

        // The held context is already finished if the last reply arrived while paused, and in that
        // case resume completes the run instead of sending.
        if (!context.isFinished()) {
            sendRequest(context);
            machine.changeState(new GaAwaitingResponseState(machine, context));
        } else {
            LOGGER.info("Finished all requests");
            completeRequests(context);
        }
	}
	
	@Override
	public void onClearData() {
		// No request is outstanding, so no suppress call is made before returning to
		// GaAuthorisedState.
		machine.changeState(new GaAuthorisedState(machine, requestContext.getAnalytics()));
	}
}
