/*
 * Drives a running crawl: it pulls waiting URLs from the shared queue up to the configured thread
 * count, hands each to a robots check that carries a PageCrawler, and folds every finished or
 * skipped page back into the queue and results. Each completion or skip repeats the same cycle of
 * status report, start more URLs, completion check and memory check, so the crawl advances by
 * events rather than by a loop. State is shared through SpiderStateData: queue, results,
 * performance monitor and paused flag. The state leaves through owner.handleResult, to PausedState
 * on stop or to CrawlIdleState once the queue is empty and no Google service is running.
 */
package seo.spider.spider;

import java.net.CookieManager;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.auth.SpiderAuthenticator;
import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderInternalURLConfig;
import seo.spider.config.SpiderPerformanceConfig;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.normalize.AjaxUrls;
import seo.spider.robots.RobotTestResult;
import seo.spider.robots.RobotsQuery;
import seo.spider.time.StopWatchResult;

import uk.co.mivotor.utils.utils.MemUsage;
import uk.co.mivotor.utils.utils.NumberFormat;

public class ActiveState extends SpiderState {
	private static final Logger logger = LogManager.getLogger(ActiveState.class.getName());
	/**
	 * Memory-use percentage above which checkMemory raises its indication; fixed at construction
	 * from the thread count and heap size.
	 */
	private final int maxMemoryPercent;
	/**
	 * Read once from the crawl config, so a later change to the thread count does not change this
	 * state's concurrency limit.
	 */
	private int threadCount;
	private SpiderStateData context;
	private boolean redirectHandled = false;

	public ActiveState(SpiderCallbacks owner, SpiderStateData context) {
		super(owner, "SpiderActiveState");
		this.maxMemoryPercent = calculateSafeMemoryLimit(context);
		this.threadCount = context.getStartData().getConfig().getCrawlConfig().getThreadCount();
		this.context = context;
	}

	/**
	 * Logs progress, pauses every Google service fetch, then switches to a PausedState built on
	 * this same context.
	 */
	@Override public void onStop() {
		List urls = context.getStartData().getUrls();
		SpiderProgress status = context.getQueue().getCounts();
		logger.info("Stopping the spider of " + describeUrls(urls) + " status " + status + " after " + context.performanceMonitor.getElapsed().toString());
		context.getQueue().logActiveUrls();
		context.getStartData().getGoogleService().pauseAll();
		owner.handleResult(new PausedState(owner, context));
	}

	/**
	 * Removes the chosen URLs from the results first, then puts them back on the queue; unlike
	 * onRemove, they will be crawled again.
	 */
	@Override public void onRespider(ReSpiderData respiderData) {
		context.getStartData().getResults().removeUrls(respiderData.getUrlsToRespider());
		context.getQueue().requeueAll(respiderData.getUrlsToRespider());
	}

	@Override public void onRemove(ReSpiderData respiderData) {
		context.getStartData().getResults().removeUrls(respiderData.getUrlsToRespider());
	}

	/**
	 * Only logs the URLs currently being crawled; SpiderController.debug routes here.
	 */
	@Override public void onEnter() {
		context.getQueue().logActiveUrls();
	}

	/**
	 * Authentication and the default cookie handler are installed before any URL starts, and the
	 * monitor starts before startQueuedUrls so the first requests count toward elapsed time.
	 * checkCompletion runs last so an activation with nothing queued finishes at once.
	 */
	@Override public void onActivate() {
		SpiderAuthenticator.install(context.getStartData().getConfig());
		applyCookies();
		updateStatus();
		context.performanceMonitor.start();
		scheduleDelayedUpdate();
		startQueuedUrls();
		checkCompletion();
	}

	/**
	 * Performance is reported only while URLs remain queued; each call re-arms the 500 ms update
	 * timer and tops up the running crawlers.
	 */
	@Override public void onIdle() {
		if (!context.getQueue().isEmpty()) {
			SpiderPerformance performance = context.performanceMonitor.getPerformance();
			context.getStartData().getContext().onPerformance(performance);
		}
		scheduleDelayedUpdate();
		startQueuedUrls();
		checkCompletion();
	}

	/**
	 * handleResult calls this on the outgoing state, so elapsed time stops counting while another
	 * state is current.
	 */
	@Override public void logExit() {
		// Pause recording of elapsed time
		context.performanceMonitor.pause();
	}

	/**
	 * Answers synchronously with whatever the queue's addLoadingResource returns for this
	 * resource.
	 */
	@Override public void onCanLoadResource(final String resource, final ResourceLoadCallback callback) {
		logger.debug("canLoadResource url=" + resource);
		callback.canLoadResource(context.getQueue().addLoadingResource(resource));
	}

	/**
	 * Three outcomes: a 5xx within the retry budget is completed and requeued; in AJAX mode a page
	 * asking for an escaped-fragment crawl is completed and requeued; otherwise its links and
	 * render resources are queued and it and its loaded resources are recorded. Every outcome then
	 * stores the body, reports status, starts more URLs and checks completion and memory.
	 */
	@Override
	public void onSpiderTaskComplete(SpiderURL spideredUrl, LinkedList linksToSpider, List resourcesToRender, byte[] rawBody) {
		logger.debug("spideredURL: " + spideredUrl + ", linksToSpider: " + linksToSpider + ", loadedResources: " + spideredUrl.getLoadedResources() + ", resourcesToRender:" + resourcesToRender);
		boolean queuedNewUrl = false;
		if (needsRetry(spideredUrl)) {
			logger.info("Received response code " + spideredUrl.getResponseCode() + " for '" + spideredUrl.getDisplayUrl() + "' performing retry " + spideredUrl.getCrawlCount() + " of " + context.getStartData().getConfig().getCrawlConfig().getMaxRetries());
			context.getQueue().completeUrl(spideredUrl);
			context.getQueue().requeueDoneUrl(spideredUrl);
		} else {
			if (context.getStartData().getConfig().getCrawlConfig().getMode() == CrawlerMode.AJAX && needsAjaxRecrawl(spideredUrl)) {
				logger.info("Crawling " + spideredUrl.getDisplayUrl() + " again in escaped form");
				context.getQueue().completeUrl(spideredUrl);
				context.getQueue().requeueDoneUrl(spideredUrl);
			} else {
				// A redirect response passes its chain length plus one to the URLs it leads to,
				// anything else resets it; e.g. a 301 reached with count 2 queues its target with
				// count 3, while a 200 queues its links with 0.
				int redirectCount = ResponseCodeUtils.isRedirectUrl(spideredUrl) ? spideredUrl.getRedirectCount() + 1 : 0;
				logger.debug("Redirect count for " + spideredUrl.getDisplayUrl() + " set to " + redirectCount);

				// Links sit one level deeper than the page, e.g. links found on a level-0 start
				// page are queued at level 1.
				int level = spideredUrl.getLevel() + 1;
				queuedNewUrl = context.getQueue().queueLinks(linksToSpider, level, spideredUrl.getUrl(), redirectCount);
				context.getQueue().completeUrl(spideredUrl);
				context.getStartData().getResults().addUrl(spideredUrl);

				List loadedResources = spideredUrl.getLoadedResources();
				// A loaded resource is added to the results only when resourceDone returns true
				// for it; robots-blocked ones among those are also counted.
				for (Iterator iterator = loadedResources.iterator(); iterator.hasNext(); ) {
					SpiderURL resourceSpiderUrl = (SpiderURL) iterator.next();
					if (context.getQueue().resourceDone(spideredUrl, resourceSpiderUrl)) {
						context.getStartData().getResults().addUrl(resourceSpiderUrl);
						if (resourceSpiderUrl.isBlockedByRobotsTxt()) {
							context.getStartData().getResults().countBlockedByRobots(resourceSpiderUrl);
						}
					}
				}

				// Resources that need rendering are queued through queueRedirect at the page's
				// child level and redirect count, with the page as their source.
				resourcesToRender.forEach((Consumer<String>) r -> context.getQueue().queueRedirect(spideredUrl.getUrl(), r, level, redirectCount));
			}
		}

		// The URL limit notice is sent at most once per ActiveState, on the first result whose links
		// the free version's URL limit refused.
		if (queuedNewUrl && !redirectHandled) {
			notifyResourceLimit();
			redirectHandled = true;
		}

		// Runs for every outcome, including retries; a null body stores nothing.
		storeResponseBody(rawBody, spideredUrl);
		updateStatus();
		startQueuedUrls();
		checkCompletion();
		checkMemory();
	}

	/**
	 * Adds the URL to the results only when blockByRobots accepts it, but always completes it in
	 * the queue and counts it as robots-blocked so the crawl still advances.
	 */
	@Override
	public void onSpiderTaskSkipped(SpiderURL skippedUrl, RobotTestResult result) {
		if (SpiderUrlHelper.blockByRobots(result, context.getStartData().getConfig().getCrawlConfig(), skippedUrl)) {
			context.getStartData().getResults().addUrl(skippedUrl);
		}
		context.getQueue().completeUrl(skippedUrl);
		context.getStartData().getResults().countBlockedByRobots(skippedUrl);
		updateStatus();
		startQueuedUrls();
		checkCompletion();
		checkMemory();
	}

	private void storeResponseBody(byte[] rawBody, SpiderURL spideredUrl) {
		if (rawBody != null) {
			context.getStartData().getResults().getScreenshots().save(rawBody, spideredUrl);
		}
	}

	private void applyCookies() {
		// Install the cookie manager when auth entries exist or cookies are enabled, otherwise clear it
		SpiderConfig c = context.getStartData().getConfig();
		List eCookies = c.getAuthConfigs().getEntries().getList();
		CookieManager cookieManager = null;
		if (!eCookies.isEmpty() || c.getCrawlConfig().isCookiesEnabled()) {
			cookieManager = context.getStartData().getCookieManager();
		}
		// setDefault is JVM-wide, so passing null here turns off cookie handling for every
		// connection in the process.
		java.net.CookieHandler.setDefault(cookieManager);
	}

	private void checkMemory() {
		// If configured, check memory and send a low memory indication once
		boolean pauseOnHighMemory = context.getStartData().getConfig().getCrawlConfig().isPauseOnHighMemory();
		// context.paused stays set after the first hit, so this fires once per context; the
		// indication is a call to the start data listener's onStart.
		if (pauseOnHighMemory && !context.paused && isMemoryHigh()) {
			context.paused = true;
			context.getStartData().getContext().onStart();
			logger.info("Memory (" + context.results.getCurrentMemUsage() + "%) above safe limit (" + maxMemoryPercent + "%)" + ", sending low memory indication.");
		}

		// Log crawl speed and estimate time remaining every 1000 processed URLs
		if (context.getQueue().getDoneCount() % 1000 == 0 && !context.getQueue().isEmpty()) {
			SpiderProgress progress = context.getQueue().getCounts();
			SpiderPerformance performance = context.performanceMonitor.getPerformance();
			StopWatchResult elapsed = context.performanceMonitor.getElapsed();

			// The quotient is truncated to whole seconds before scaling, e.g. 5000 incomplete URLs
			// at 20.0 URLs/s gives 250 s, so 250000 ms.
			long remainingMillis = (long) (progress.getIncomplete() / performance.getAverageUrlsPerSecond()) * 1000;
			StopWatchResult remaining = new StopWatchResult(remainingMillis);

			context.results.sample();
			logger.info("Crawl update: " + progress + " " + performance + " in " +
					elapsed + ". " + context.results +
					", configured to pause on high memory: " + pauseOnHighMemory + ". Estimated time remaining " + remaining);
		}
	}

	/**
	 * Strictly above the limit: with a limit of 83, 83% usage is not high and 84% is.
	 */
	private boolean isMemoryHigh() {
		return context.results.getCurrentMemUsage() > maxMemoryPercent;
	}

	/**
	 * Only a page carrying the escaped-fragment meta tag can qualify, and not when its URL already
	 * has a hashbang or it was already fetched in escaped form, so a page is re-crawled this way
	 * at most once.
	 */
	private boolean needsAjaxRecrawl(SpiderURL spideredUrl) {
		boolean needsRecrawl = false;
		if (spideredUrl.hasEscapedFragmentMeta()) {
			if (AjaxUrls.hasHashbang(spideredUrl.getUrl())) {
				logger.warn(spideredUrl.getDisplayUrl() + " indicates AJAX Crawling Scheme, but contains meta tag indicating recrawl, ignoring");
			} else if (spideredUrl.isCrawlInEscapedFragmentForm()) {
				logger.debug(spideredUrl.getDisplayUrl() + " already crawled in escaped form, ignoring meta tag indicating recrawl");
			} else {
				// Crawl in escaped form
				needsRecrawl = true;
			}
		}
		return needsRecrawl;
	}

	/**
	 * Retries only 5xx responses while the crawl count is at most the configured maximum; with a
	 * maximum of 3, a page on its third crawl is requeued and one on its fourth is recorded.
	 */
	private boolean needsRetry(SpiderURL spideredUrl) {
		return ResponseCodeUtils.getStatusClass(spideredUrl.getResponseCode()) == 5 && spideredUrl.getCrawlCount() <= context.getStartData().getConfig().getCrawlConfig().getMaxRetries();
	}

	/**
	 * Pushes the queue's current counts to the start data's listener; called on activation and
	 * after each page event.
	 */
	private void updateStatus() {
		SpiderProgress progress = context.getQueue().getCounts();
		context.getStartData().getContext().onSpiderProgress(progress);
	}

	/**
	 * Each call builds its own Timer that runs SpiderTimerTask once after 500 ms and cancels
	 * itself in finally, so its thread ends even if the task throws.
	 */
	private void scheduleDelayedUpdate() {
		Timer timer = new Timer();
		SpiderTimerTask task = new SpiderTimerTask(owner);
		timer.schedule(new TimerTask() {
			@Override public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 500);
	}

	/**
	 * Holds new starts in two cases; e.g. with the cap enabled at 5 URLs/s, a measured 5.0 holds
	 * and 4.9 lets URLs start.
	 */
	private final boolean isPaused() {
		SpiderConfig config = context.getStartData().getConfig();
		SpiderPerformanceConfig performanceConfig = config.getPersistableState().mPerformanceConfig;
		double urlsPerSecond = context.performanceMonitor.getUrlsPerSecond();

		// && binds tighter than ||. Starting is held while owner.isRunning() is true, or while the
		// URL-per-second cap is enabled and reached.
		return owner.isRunning() || performanceConfig.isEnabled() && urlsPerSecond >= performanceConfig.getMaxUrlsPerSecond();
	}

	/**
	 * Fills free slots until nothing waits, isPaused holds, or active crawls reach threadCount.
	 * Each URL gets a PageCrawler scoped by a SiteUrlMatcher for its queued root URL, wrapped in a
	 * dispatcher on the owner's executor, and handed to the graph inside a RobotsQuery that also
	 * carries the escaped-form flag.
	 */
	private final void startQueuedUrls() {
		while (context.getQueue().hasWaitingUrls() && !isPaused() && context.getQueue().getActiveCount() < threadCount) {
			QueuedUrlData queuedUrlData = context.getQueue().popNextUrl();
			SpiderURL url = queuedUrlData.getSpiderUrl();

			SpiderInternalURLConfig config = context.getStartData().getConfig().getPersistableState().mInteralURLConfig;
			SiteUrlMatcher matcher = new SiteUrlMatcher(config, queuedUrlData.getEncodedRootUrl());
			PageCrawler pageCrawler = new PageCrawler(matcher, context, url, owner.getListener(), owner.getStorage());
			ExecutorService dispatcher = owner.getExecutor();
			ExecutorDispatcher executorDispatcher = new ExecutorDispatcher(dispatcher, pageCrawler);
			RobotsQuery task = new RobotsQuery(url.getUrl(), url.isCrawlInEscapedFragmentForm(), executorDispatcher);
			context.getGraph().handle(task);
			context.performanceMonitor.recordStart();
		}
	}

	private final void checkCompletion() {
		// Completion needs both an empty queue and no Google service still fetching.
		if (context.getQueue().isEmpty() && !context.getStartData().getGoogleService().isAnyRunning()) {
			List urls = context.getStartData().getUrls();
			int doneSize = context.getQueue().getState().mDoneMap.size();
			if (!urls.isEmpty()) {
				logger.info("Completed the spider of " + describeUrls(urls) + " in " + context.performanceMonitor.getElapsed().toString() + ", " + context.results + ", " + context.getStartData().getUrlPool() + ", crawled " + NumberFormat.USER.format(doneSize) + " urls");
			} else {
				logger.info("Complete the spider in " + context.performanceMonitor.getElapsed().toString() + ", " + context.results + ", " + context.getStartData().getUrlPool() + ", crawled " + NumberFormat.USER.format(doneSize) + " urls");
			}
			SpiderStateData context1 = context;
			SpiderCallbacks callbacks = owner;
			// The state switch happens before stopAll and onFinish, so the new CrawlIdleState is
			// already active when listeners hear the crawl finished.
			owner.handleResult(new CrawlIdleState(callbacks, context1));
			context.getStartData().getGoogleService().stopAll();
			context.getStartData().getContext().onFinish();
		}
	}

	/**
	 * Work out the memory percent we consider as safe (ie above this we should tell the user to pause)
	 */
	private int calculateSafeMemoryLimit(SpiderStateData context) {
		// Default limit is 83%; it drops when 2.2 MB per thread exceeds a 17% share of the maximum
		// heap. E.g. 100 threads on a 1000 MB heap need 220 MB against 170 MB reserved, so the
		// limit becomes 100 - 22 = 78%; 50 threads need 110 MB and keep 83%.
		int safeMemoryPercentageForVM = 83;

		// Check threads configured are considered ok for the memory heap
		int threads = context.getStartData().getConfig().getCrawlConfig().getThreadCount();
		double minMBNeededPerThread = 2.2d;
		double totalMBNeeded = threads * minMBNeededPerThread;
		double percentReserved = 0.17;
		double mbReserved = percentReserved * MemUsage.getMaxMB();
		logger.debug("threads: " + threads + ", minMBNeeded: " + totalMBNeeded + "MB" + ", percentReserved: " + percentReserved + ", mbReserved: " + mbReserved + "MB");
		if (totalMBNeeded > mbReserved) {
			int lowerSafeMemoryPercentageForVM = 100 - (int) Math.round(totalMBNeeded / MemUsage.getMaxMB() * 100d);
			logger.info("Lowering safe memory limit from " + safeMemoryPercentageForVM + "% to " + lowerSafeMemoryPercentageForVM + "% as user has " + threads + " threads configured.");
			safeMemoryPercentageForVM = lowerSafeMemoryPercentageForVM;
		}

		return safeMemoryPercentageForVM;
	}

	/**
	 * Calls the start data listener's onStop; onSpiderTaskComplete guards the call with
	 * redirectHandled.
	 */
	private void notifyResourceLimit() {
		context.getStartData().getContext().onStop();
	}
}
