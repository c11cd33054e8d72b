/*
 * Initial state, before any Analytics client is held. Authorising is the only event that leaves
 * it, moving to GaAuthorisedState with the given client. Start, pause, resume, clear and
 * spiderComplete are dropped without a warning, while de-authorising and service replies fall
 * through to the base class warnings.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;

public class GaNotAuthorisedState extends GaRequestMgrState {
	
	public GaNotAuthorisedState(GaStateMachine pMachine) {
		super("GARequestMgrNotAuthorisedState", pMachine);
	}
	
	@Override
	public void onAuthorize(Analytics pAnalyticsService) {
		machine.changeState(new GaAuthorisedState(machine, pAnalyticsService));
	}
	
	@Override
	public void onStartRequesting(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {
		// ignore
	}
	
	@Override
	public void onPause() {
		// ignore
	}
	
	@Override
	public void onResumeRequesting(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, String pViewId, AnalyticsListener pListener) {
		// ignore
	}
	
	@Override
	public void onClearData() {
		// ignore
	}

	@Override
	public void spiderComplete() {
		// ignore
	}

}
