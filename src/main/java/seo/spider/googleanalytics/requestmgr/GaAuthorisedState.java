/*
 * Ready state: holds the authorised Analytics client, and start and resume both begin a fetch the
 * same way. Each start builds a new GaRequestContext, sends its first page and moves to
 * GaAwaitingResponseState. De-authorising drops to GaNotAuthorisedState, which does not keep the
 * client.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;

/**
 * Authorized means that the client is authorized to query GA data, so requests for data can be initiated.
 */
public class GaAuthorisedState extends GaRequestMgrState {
	/** Google analytics client - needed to initiate the request. */
	private final Analytics analytics;

	public GaAuthorisedState(GaStateMachine pMachine, Analytics pAnalytics) {
		super("GARequestMgrAuthorisedState", pMachine);
		analytics = pAnalytics;
	}
	
	@Override
	public void onDeAuthorize() {
		machine.changeState(new GaNotAuthorisedState(machine));		
	}
	
	@Override
	public void onStartRequesting(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {
		startRequest(pAccountConfig, pGaConfig, pViewId, pListener);
	}
	
	/**
	 * Pause and clear have nothing to act on before a fetch, so they are accepted without the base
	 * class warning.
	 */
	@Override
	public void onPause() {
		// ignore
	}
	
	@Override
	public void onClearData() {
		// ignore
	}
	
	@Override
	public void onResumeRequesting(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {
		startRequest(pAccountConfig, pGaConfig, pViewId, pListener);
	}
	
	private void startRequest(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {

		// A new context for each start means rows from any earlier fetch are not carried into this
		// one.
		GaRequestContext context = new GaRequestContext(analytics, pViewId, pAccountConfig, pGaConfig, pListener);
		sendRequest(context);
		machine.changeState(new GaAwaitingResponseState(machine, context));
	}
}
