/*
 * Reached once every chunk has been fetched and the table given to the listener. It keeps the
 * Analytics client so that spiderComplete or clearing data can return to GaAuthorisedState. Pause
 * and resume are ignored without a warning. A new start is not overridden here and only logs the
 * base class warning, so one of those two events must come first.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;

public class GaFinishedState extends GaRequestMgrState {
	private final Analytics analytics;

    public GaFinishedState(GaStateMachine pMachine, Analytics pAnalytics) {
        super("GARequestMgrFinishedState", pMachine);
        analytics = pAnalytics;
    }
    
    @Override
	public void onDeAuthorize() {
		machine.changeState(new GaNotAuthorisedState(machine));		
	}
    
    @Override
	public void onPause() {
		// ignore
	}

    @Override
    public void onResumeRequesting(GAAccountConfig pAccountConfig,
                                   SpiderGAConfig pGaConfig,
                                   String pViewId,
                                   AnalyticsListener pListener) {
        // ignore
    }
    
    @Override
	public void spiderComplete() {
    	machine.changeState(new GaAuthorisedState(machine, analytics));
	}

    @Override
    public void onClearData() {
        machine.changeState(new GaAuthorisedState(machine, analytics));
    }
}
