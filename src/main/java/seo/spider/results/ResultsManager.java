/*
 * Crawled SpiderURLs enter through addUrl, which stores them, records their links in the inbound
 * links database, feeds them to the active seo elements unless crawl settings exclude them, then
 * updates statistics. removeUrl undoes the element and link bookkeeping and drops the url from the
 * store. Analytics, Search Console and image events fan out to every created element, whereas url
 * additions and removals reach only elements active in the current UI mode. getResultsStore copies
 * tab state into the store before returning it. setResultsStore replays saved metrics into the
 * elements before swapping the store in.
 */
package seo.spider.results;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCrawlConfig;
import seo.spider.data.Image;
import seo.spider.data.SpiderURL;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.google.service.ResultsListener;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.seoelements.AjaxElement;
import seo.spider.seoelements.AllCrawledUriOverview;
import seo.spider.seoelements.AnalyticsTab;
import seo.spider.seoelements.CustomFilterSeoElement;
import seo.spider.seoelements.ExternalTab;
import seo.spider.seoelements.H1Tab;
import seo.spider.seoelements.H2Tab;
import seo.spider.seoelements.HreflangTab;
import seo.spider.seoelements.ImagesTab;
import seo.spider.seoelements.InternalOverview;
import seo.spider.seoelements.MetaDescriptionOverview;
import seo.spider.seoelements.MetaKeywordsOverview;
import seo.spider.seoelements.OverviewElement;
import seo.spider.seoelements.PageTitlesElement;
import seo.spider.seoelements.ProtocolOverview;
import seo.spider.seoelements.RobotsDirectiveSeoElement;
import seo.spider.seoelements.SearchConsoleTab;
import seo.spider.seoelements.UriElement;
import seo.spider.ui.ResultsViewListener;
import seo.spider.ui.UIModeConfig;

/**
 * Manages SpiderURL results:
 *
 *  - gather persistent results:
 *    - urlStore: the basic collection of SpiderURLs
 *    - statistics: the results statistics
 *    - inboundLinks: the inbound links database
 *
 *  - manage seo elements:
 *    - select the active elements when the UI mode changes
 *    - provide accessor to active elements
 *
 */
public final
class ResultsManager implements ResultsListener, ImageListener, ResultsViewListener
{
	/**
	 * Shared with ResultsStatistics via getInboundLinks.
	 */
	private final InboundLinksDatabase inboundLinks;
	private final SpiderConfig config;

	// data store
	private SpiderResults urlStore;
	private ResultsStatistics statistics;
	private ImagesTab imagesTab;
	private CustomFilterSeoElement customSeoElements;
	private AnalyticsTab analyticsTab;
	private SearchConsoleTab searchConsoleTab;

	// seo elements
	private List seoElements;
	/**
	 * Subset of seoElements allowed by the current UI mode, in creation order; starts as all of
	 * them.
	 */
	private List activeElements;

	/**
	 * Passed to each element's addUrl; true between startCrawl and stopCrawl.
	 */
	private boolean crawling;

	private ScreenshotStore screenshots;

	public
	ResultsManager(SpiderConfig config)
	{
		this.inboundLinks = new InboundLinksDatabase(this);
		this.config = config;
		this.urlStore = new SpiderResults();
		this.statistics = new ResultsStatistics(this);
		this.imagesTab = new ImagesTab(config);
		this.customSeoElements = new CustomFilterSeoElement(config);
		this.analyticsTab = new AnalyticsTab(config);
		this.searchConsoleTab = new SearchConsoleTab();

		seoElements = new LinkedList();
		activeElements = new LinkedList();
		// Must run after the tabs and urlStore above exist, since createElements adds those
		// instances and gives urlStore to HreflangTab.
		createElements(config);
		activeElements.addAll(seoElements);

		this.crawling = false;

		this.screenshots = new ScreenshotStore();
	}

	/**
	 * @return the active seo elements
	 */
	public
	List getActiveElements() {
		return activeElements;
	}

	public
	ScreenshotStore getScreenshots()
	{
		return screenshots;
	}

	public
	void reset()
	{
		inboundLinks.clear();
		urlStore.clear();

		// Clears every created element, including ones the current mode hides.
		for (Iterator iterator = seoElements.iterator(); iterator.hasNext();) {
			OverviewElement e = (OverviewElement) iterator.next();
			e.clearResults();
		}

		statistics.reset();
		screenshots.reset();
	}

	public
	ResultsStatistics getStatistics()
	{
		return statistics;
	}

	/**
	 * Not a plain getter: each call copies custom filter, analytics and Search Console state into
	 * the store first, so the returned store is ready to persist.
	 */
	public
	SpiderResults getResultsStore()
	{
		// Transfer basic seo elements
		urlStore.customSeoElements = customSeoElements.getPersistableState();

		urlStore.gaMetrics = analyticsTab.getMetrics();

		urlStore.gscResults = searchConsoleTab.getResults();

		return urlStore;
	}

	public
	void setResultsStore(SpiderResults results)
	{
		customSeoElements.restoreState(results.customSeoElements);

		// Saved metrics are pushed through the listener methods so every element receives them as
		// if fetched live; absent data is skipped.
		if (results.gaMetrics != null) {
			onAnalyticsResults(results.gaMetrics);
		}
		
		if (results.gscResults != null) {
			onSearchConsoleResults(results.gscResults);
		}

		// set the results store and operational data
		this.urlStore = results;
	}

	public
	void removeUrls(List urlList)
	{
		for (Iterator iterator = urlList.iterator(); iterator.hasNext();) {
			SpiderURL spiderURL = (SpiderURL) iterator.next();
			removeUrl(spiderURL);
		}
	}

	public
	void removeUrl(SpiderURL url)
	{
		// Only active elements are asked to remove the url.
		for (Iterator iterator = activeElements.iterator(); iterator.hasNext();) {
			OverviewElement oe = (OverviewElement) iterator.next();
			oe.removeUrl(url);
		}
		// addInboundLinks strips this url's outbound links from their destinations' entries; the
		// url's own entry stays in the database.
		inboundLinks.addInboundLinks(url);
		urlStore.urlMap.remove(url.getUrl());
	}

	public
	void startCrawl()
	{
		crawling = true;
		// update then skips the top-inlinks ranking for each url; stopCrawl rebuilds it once from
		// all stored urls.
		statistics.pause();
	}

	public void stopCrawl()
	{
		crawling = false;
		statistics.refreshTopInlinks();
	}

	public
	void addUrl(SpiderURL url)
	{
		urlStore.urlMap.put(url.getUrl(), url);
		// processUrl records this url's links before statistics.update reads the resulting counts.
		processUrl(url);
		statistics.update(url);
	}

	/*
	 * Record when URL is blocked by robots.txt
	 */
	public void countBlockedByRobots(SpiderURL url)
	{
		// Kept in the store's serializableResults so they persist with saved results;
		// getTotalUrlCount adds them to the crawled count.
		if (url.isInternal()) {
			urlStore.serializableResults.mInternalBlockedByRobotsTxt++;
		} else {
			urlStore.serializableResults.mExternalBlockedByRobotsTxt++;
		}
	}

	public OverviewElement getElementByName(String elementName)
	{
		// Searches only active elements and returns null when none has the name.
		OverviewElement oe = null;
		for (Iterator iterator = getActiveElements().iterator(); iterator.hasNext();)
		{
			OverviewElement oe2 = (OverviewElement) iterator.next();
			if (oe2.getName().equals(elementName))
			{
				oe = oe2;
				break;
			}
		}
		return oe;
	}

	public
	SpiderURLList getUrlList(String elementName, String urlListName)
	{
		OverviewElement element = getElementByName(elementName);
		// elementName must name an active element; otherwise element is null and this throws
		// NullPointerException.
		return element.getUrlList(urlListName);
	}

	/**
	 * @return the inboundLinks
	 */
	public InboundLinksDatabase getInboundLinks()
	{
		return inboundLinks;
	}

	@Override
	public
	void onImage(Image image)
	{
		// Goes to every created element, unlike url additions, which reach only active ones.
		for (Iterator iterator = seoElements.iterator(); iterator.hasNext();)
		{
			OverviewElement oe = (OverviewElement) iterator.next();
			oe.addImage(image);
		}
	}

	@Override
	public
	void onAnalyticsResults(GAMetricsTable metrics)
	{
		for (Iterator iterator = seoElements.iterator(); iterator.hasNext();)
		{
			OverviewElement oe = (OverviewElement) iterator.next();
			oe.addGaMetrics(metrics);
		}
	}
	
	@Override
	public
	void onSearchConsoleResults(GSCResults results)
	{
		for (Iterator iterator = seoElements.iterator(); iterator.hasNext();)
		{
			OverviewElement oe = (OverviewElement) iterator.next();
			oe.addSearchConsoleResults(results);
		}
	}

	public boolean hasGaMetrics()
	{
		return urlStore.gaMetrics != null;
	}
	
	public boolean hasGscResults()
	{
		return urlStore.gscResults != null;
	}
	
	private
	void processUrl(SpiderURL url)
	{
		// Links are recorded for every url, including ones excluded below, so inlink counts still
		// include links from those pages.
		inboundLinks.recordInboundLinks(url);

		SpiderCrawlConfig crawlConfig = config.getCrawlConfig();

		// Each exclusion applies only when its respect setting is on; e.g. with respect canonical
		// on, a page canonicalised elsewhere is stored and counted but shown in no element.
		boolean isNoIndexed = crawlConfig.isRespectNoindex() && RobotsDirectiveSeoElement.isNoindex(url);
		boolean isNonSelfCanonicalPage = crawlConfig.isRespectCanonical() && !url.hasSelfCanonical();
		boolean nonEmptyRelPrev = crawlConfig.isRespectRelNextPrev() && ! url.isRelPrevEmpty();

		if (!isNoIndexed && !isNonSelfCanonicalPage && !nonEmptyRelPrev) {
			for (Iterator iterator = activeElements.iterator(); iterator.hasNext();) {
				OverviewElement e = (OverviewElement) iterator.next();
				e.addUrl(url, crawling);
			}
		}

		// drop the page content once it has been processed
		url.setContent("");
	}

	public ImagesTab getRobotsElement()
	{
		return imagesTab;
	}

	private
	void createElements(SpiderConfig config)
	{
		// Order here fixes the order of activeElements and of getElementByName's search.
		seoElements.add(new InternalOverview(config));
		seoElements.add(new ExternalTab());
		seoElements.add(new ProtocolOverview());
		seoElements.add(new AllCrawledUriOverview());
		seoElements.add(new UriElement(config));
		seoElements.add(new PageTitlesElement(config));
		seoElements.add(new MetaDescriptionOverview(config));
		seoElements.add(new MetaKeywordsOverview());
		seoElements.add(new H1Tab(config));
		seoElements.add(new H2Tab(config));
		seoElements.add(imagesTab);
		seoElements.add(new RobotsDirectiveSeoElement());
		seoElements.add(new HreflangTab(urlStore));
		seoElements.add(new AjaxElement());
		seoElements.add(customSeoElements);
		seoElements.add(analyticsTab);
		seoElements.add(searchConsoleTab);
	}

	@Override
	public void setEditable(boolean editable) {

	}

	@Override
	public void activate() {

	}

	@Override
	public void deactivate() {

	}

	@Override
	public void setMode(UIModeConfig modeConfig) {
		// Urls added before the mode change are not replayed into newly active elements.
		activeElements.clear();
		for (Iterator iterator = seoElements.iterator(); iterator.hasNext();)
		{
			OverviewElement oe = (OverviewElement) iterator.next();
			if (modeConfig.isSEOElementAllowed(oe.getName()))
			{
				activeElements.add(oe);
			}
		}
	}

}
