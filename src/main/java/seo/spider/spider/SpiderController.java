/*
 * Turns every command and page event into a call on the current SpiderState, which swaps itself
 * for the next state through handleResult. create pairs it with a single-thread SpiderMain
 * executor, used both to run queued commands and, via onResult, resource checks, while page
 * crawling gets a separate cached pool. Before start, clear, readStateFromDisk and readSERPData
 * the listener chain is rebuilt, so crawlers built afterwards report through a fresh listener.
 * slowDown and speedUp only flip a flag that states read through isRunning.
 */
package seo.spider.spider;

import java.io.File;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotTestResult;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

/**
 * SpiderController implements the interfaces needed to drive the spider.
 * The core crawling state is managed by instances of {@link SpiderState}.
 */
public final class SpiderController implements SpiderCallbacks, PageResultListener, ResultListener, SpiderCommands {

	private static final Logger logger = LogManager.getLogger(SpiderController.class.getName());
	private ExecutorService mainExecutor;
	private ExecutorService cachedExecutor;
	private ToggleableListener spiderContext;
	private AsyncSpiderListener spiderEngine;
	private SpiderState currentState;
	/**
	 * Set by slowDown, cleared by speedUp and read back through isRunning; ActiveState holds new
	 * URL starts while it is true.
	 */
	private Boolean slowDown;

	/**
	 * Private, so create is the only way to build one; the instance starts in
	 * SpiderNoDataIdleState with the JVM-wide HTTPS socket factory already replaced.
	 */
	private SpiderController(ExecutorService executor) {
		mainExecutor = executor;
		cachedExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("SpiderWorker"));
		spiderContext = new ToggleableListener(this);
		spiderEngine = new AsyncSpiderListener(mainExecutor, spiderContext);
		currentState = new SpiderNoDataIdleState(this);
		slowDown = false;
		installTrustAllCertificates();
	}

	/**
	 * Callers only receive the wrapper, so every command reaches the controller as a queued task.
	 */
	public static SpiderCommands create() {
		ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("SpiderMain"));
		return new AsyncSpiderCommands(executor, new SpiderController(executor));
	}

	@Override
	public void onPageCrawled(SpiderURL url, LinkedList linksToSpider, List resourcesToRender, byte[] body) {
		getCurrentState().onSpiderTaskComplete(url, linksToSpider, resourcesToRender, body);
	}

	/**
	 * Robots-blocked pages reach the state as a skip rather than a completion.
	 */
	@Override
	public void onPageBlocked(SpiderURL url, RobotTestResult block) {
		getCurrentState().onSpiderTaskSkipped(url, block);
	}

	/**
	 * The listener chain is rebuilt before the state sees the new crawl.
	 */
	@Override
	public void start(SpiderStartData startData) {
		resetState();
		logger.debug("Spider:start() " + startData);
		getCurrentState().onStartSpider(startData);
	}

	@Override
	public void resume() {
		logger.debug("Spider:resume()");
		getCurrentState().onResume();
	}

	@Override
	public void clear() {
		resetState();
		logger.debug("Spider:clear()");
		getCurrentState().onClear();
	}

	@Override
	public void slowDown() {
		logger.debug("Spider:slowDown()");
		slowDown = true; // Doesn't change state
	}

	@Override
	public void speedUp() {
		logger.debug("Spider:speedUp()");
		slowDown = false;
	}

	@Override
	public void respider(ReSpiderData respiderData) {
		logger.debug("Spider:respider() " + respiderData);
		getCurrentState().onRespider(respiderData);
	}

	@Override
	public void remove(ReSpiderData respiderData) {
		logger.debug("Spider:remove() " + respiderData);
		getCurrentState().onRemove(respiderData);
	}

	@Override
	public void stop2() {
		logger.debug("Spider:stop()");
		getCurrentState().onStop();
	}

	@Override
	public void debug() {
		logger.debug("Spider:debug()");
		getCurrentState().onEnter();
	}

	@Override
	public void writeStateToDisk(File state) {
		logger.debug("Spider:writeStateToDisk() " + state);
		getCurrentState().onWriteStateToDisk(state);
	}

	@Override
	public void readStateFromDisk(ReadFromDiskData readFromDiskData) {
		resetState();
		logger.debug("Spider:readStateFromDisk() " + readFromDiskData);
		getCurrentState().onReadStateFromDisk(readFromDiskData);
	}

	@Override
	public void continueReadingFromDisk() {
		logger.debug("Spider:continueReadingFromDisk()");
		getCurrentState().onContinueReadingFromDisk();
	}

	@Override
	public void readSERPData(SpiderSerpData startData) {
		resetState();
		logger.debug("Spider:readSERPData() " + startData);
		getCurrentState().onReadSerpData(startData);
	}

	/**
	 * Routes to the current state's onIdle, which in ActiveState reports performance, re-arms the
	 * update timer and starts more URLs.
	 */
	@Override
	public void stop() {
		logger.debug("Spider:sendPerformanceUpdate()");
		getCurrentState().onIdle();
	}

	/**
	 * Handle the result of a SpiderState change.
	 */
	@Override
	public void handleResult(final SpiderState result) {
		logger.info("Spider changing state from: " + currentState.getName() + " to: " + result.getName());
		currentState.logExit();
		currentState = result;
		currentState.onActivate();
	}

	/**
	 * Pass on control to the underlying engine.
	 */
	@Override
	public PageResultListener getListener() {
		return spiderEngine;
	}

	@Override
	public ExecutorService getExecutor() {
		return cachedExecutor;
	}


	/**
	* Returns mainExecutor
	*/
	@Override public ExecutorService getRenderExecutor() {
		return mainExecutor;
	}

	/**
	 * Returns slowDown boolean
	 */
	@Override public boolean isRunning() {
		return slowDown;
	}

	@Override
	public ResultListener getStorage() {
		return this;
	}

	/**
	 * Asks the current state, on the main executor, whether the resource may be loaded.
	 */
	@Override
	public void onResult(final String resource, final ResourceLoadCallback callback) {
		// Queued rather than run inline, so the state is consulted on the single main thread
		// alongside commands instead of on the caller's thread.
		mainExecutor.execute(() -> {
			getCurrentState().onCanLoadResource(resource, callback);
		});
	}

	/**
	 * The old ToggleableListener is disabled before being replaced, and a new AsyncSpiderListener
	 * on the main executor is wrapped around the new one.
	 */
	private void resetState() {
		spiderContext.disable();
		spiderContext = new ToggleableListener(this);
		spiderEngine = new AsyncSpiderListener(mainExecutor, spiderContext);
	}

	private SpiderState getCurrentState() {
		return currentState;
	}

	/**
	 * Passing null key and trust managers makes the context use the JDK defaults; the factory
	 * becomes the default for HttpsURLConnection objects created afterwards, and a failure is only
	 * logged.
	 */
	private void installTrustAllCertificates() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			logger.warn("Failed to install SSL socket factory" + e.toString(), e);
		}
	}
}
