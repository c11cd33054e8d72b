/*
 * Runs the request manager as a state machine. Every public call and every service reply is logged
 * and passed as an event to the current GaRequestMgrState, which may call back into changeState,
 * getGaService and getRequestQueue. create gives it a single-thread executor and a
 * SuppressableDataListener built with this object as its ResponseListener, and returns it wrapped
 * in an AsyncRequestManager. It starts in GaNotAuthorisedState.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;
import com.google.api.services.analytics.model.GaData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;
import seo.spider.googleanalytics.service.RequestSender;
import seo.spider.googleanalytics.service.RequestSenderFactory;
import seo.spider.googleanalytics.service.ResponseListener;
import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class GaRequestMgrImpl implements ResponseListener, GaRequestMgr, GaStateMachine {

	private static final Logger LOGGER = LogManager
			.getLogger(GaRequestMgrImpl.class.getName());

	private final SuppressableDataListener requestQueue;
	
	private GaRequestMgrState state;

	/**
	 * Captured into each new context at start or resume, so a later setListener does not reach a
	 * run already in progress.
	 */
	private AnalyticsListener listener;

	private RequestSender gaService;

	/**
	 * Private so that instances are made only through create, which supplies the executor and the
	 * wrapper.
	 */
	private GaRequestMgrImpl(ExecutorService pService) {
		requestQueue = new SuppressableDataListener(pService, this);
		state = new GaNotAuthorisedState(this);
	}

	public static GaRequestMgr create() {

		ExecutorService service = Executors.newSingleThreadExecutor(
				new NamedThreadFactory("GARequestMgr"));
		GaRequestMgrImpl impl = new GaRequestMgrImpl(service);
		return new AsyncRequestManager(impl, service);
	}

	@Override
	public void setListener(AnalyticsListener pListener) {
		listener = pListener;
	}
	
	@Override
	public void authorize(Analytics pAnalytics) {
		LOGGER.info("GARequestMgr.authorized");
		// The sender is replaced on every authorize call, even in states that reject the event and
		// only log a warning.
		gaService = RequestSenderFactory.create(pAnalytics);
		state.onAuthorize(pAnalytics);
	}
	
	@Override
	public void deAuthorize() {
		LOGGER.info("GARequestMgr.deAuthorize");
		state.onDeAuthorize();
	}
	
	@Override
	public void startRequestingGaData(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, List pInitialSeedUrls) {
		LOGGER.info("GARequestMgr.startRequestingGaData");
		// The search term built from the seed URLs is what the states receive as their view id
		// argument.
		state.onStartRequesting(pAccountConfig, pGaConfig, toSearchTerm(pInitialSeedUrls), listener);
	}
	
	@Override
	public void pauseRequestingGaData() {
		LOGGER.info("GARequestMgr.pauseRequestingGaData");
		state.onPause();
	}

	@Override
	public void resumeRequestingGaData(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, List pInitialSeedUrls) {
		LOGGER.info("GARequestMgr.resumeRequestingGaData");
		state.onResumeRequesting(pAccountConfig, pGaConfig, toSearchTerm(pInitialSeedUrls), listener);
	}
	
	@Override
	public void clearGaData() {
		LOGGER.info("GARequestMgr.clearGaData");
		state.onClearData();
	}

	@Override
	public void spiderComplete() {
		LOGGER.info("GARequestMgr.spiderComplete");
		state.spiderComplete();
	}

	@Override
	public boolean isBusy() {
		boolean busy = state.isBusy();
		LOGGER.info("GARequestMgr.isBusy ? " + busy);
		return busy;
	}

	@Override
	public void changeState(GaRequestMgrState pState) {
		
		LOGGER.info("Changing state from " + state.getName() + " to " + pState.getName());
		
		// Exit runs on the old state before the swap and enter runs on the new one after it; the
		// base hooks do nothing.
		state.onExit();
		state = pState;
		state.onEnter();
	}

	@Override
	public RequestSender getGaService() {
		return gaService;
	}

	@Override
	public SuppressableDataListener getRequestQueue() {
		return requestQueue;
	}

	@Override
	public void onData(GaData pData) {
		state.onGaServiceSuccess(pData);
	}

	@Override
	public void onError(String pMessage) {
		state.onGaServiceFailure(pMessage);
	}

	private String toSearchTerm(List pInitialSeedUrls) {

		// No seed URLs or several seed URLs give an empty string.
		String item = "";
		if (pInitialSeedUrls.size() == 1) {
			item = (String) pInitialSeedUrls.get(0);

			// Only a single seed URL yields a search term: its top private domain.
			item = UrlNormalizer.getTopPrivateDomain(item);
		}

		return item;
	}
}
