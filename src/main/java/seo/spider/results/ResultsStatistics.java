/*
 * Collects crawl statistics as ResultsManager.addUrl hands each url to update: a filtered count, a
 * response-time histogram and total, a count of urls not blocked by robots.txt, and a ranked list
 * of up to 20 urls with the most unique inbound hyperlinks. The ranking reads counts from the
 * manager's inbound links database. It admits only destinations that are already stored and
 * accepted by the internal HTML 2xx filter. During a crawl the ranking is paused, then rebuilt
 * once by refreshTopInlinks.
 */
package seo.spider.results;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.HyperLink;
import seo.spider.data.SpiderURL;
import seo.spider.seoelements.InternalHtml2xxFilter;
import seo.spider.seoelements.UrlFilter;

import uk.co.mivotor.utils.utils.NumberFormat;

public
class ResultsStatistics
{
	private static final Logger logger = LogManager.getLogger(ResultsStatistics.class.getName());

	private final static int MAX_TOP_INLINKS_COUNT = 20;
	/**
	 * Response times of BUCKET_MAX seconds or more share the last of the BUCKET_MAX+1 slots.
	 */
	private final static int BUCKET_MAX = 10;

	private ResultsManager mgr;

	// keep track of response time in buckets
	private int [] mWebPgContResponseTimeBuckets;
	private int [] mWebPgContCountBuckets;

	// keep track of url that have most inlinks
	private List mTopInlinks;
	private UrlFilter mFilter;
	private int mFilteredCount;

	// keep track of total response time
	private long mTotalResponseTime;

	// count of crawled URLs
	private int mURLCount;

	// pause topInlinks updates
	private boolean mPaused;

	ResultsStatistics(ResultsManager mgr)
	{
		this.mgr = mgr;
		mWebPgContCountBuckets = new int[BUCKET_MAX+1];
		mWebPgContResponseTimeBuckets = new int[BUCKET_MAX+1];
		mTopInlinks = Collections.synchronizedList(new LinkedList());
		mFilter = new InternalHtml2xxFilter();

		mPaused = false;

		resetCounters();
	}

	public void reset()
	{
		resetCounters();
	}

	public void update(SpiderURL url)
	{
		if (mFilter.accepts(url))
		{
			mFilteredCount++;
		}

		if (!mPaused)
		{
			// Runs after ResultsManager.processUrl has recorded this url's links, so the counts
			// read here already include them.
			recordInlinks(url);
		}
		recordResponseTime(url);
		countNonExcluded(url);
	}

	/*
	 * Pause topInlinks updates
	 */
	public
	void pause()
	{
		mPaused = true;
	}

	/*
	 * Refresh topInlinks from the results store
	 */
	public
	void refreshTopInlinks()
	{
		// Ranks every stored url by getResultsCount, replacing any earlier entry for the same url,
		// then resumes per-url updates.
		for (Iterator iterator = mgr.getResultsStore().urlMap.values().iterator(); iterator.hasNext();)
		{
			SpiderURL url = (SpiderURL) iterator.next();
			int inlinks = url.getResultsCount();
			addTopInlinks(new TopInlinksData(url.getUrl(), inlinks));
		}
		mPaused = false;
	}

	public final int [] getCountBuckets()
	{
		return mWebPgContCountBuckets;
	}

	public final int [] getResponseTimeBuckets()
	{
		return mWebPgContResponseTimeBuckets;
	}

	public
	int getResponseTimeMaxBucket()
	{
		int max = 0;
		// Scans from the top; returns index+1 of the highest non-empty slot, or 0 when all are
		// empty, e.g. only slot 3 filled gives 4.
		for (int i=mWebPgContResponseTimeBuckets.length-1; i>=0; i--)
		{
			if (mWebPgContResponseTimeBuckets[i] > 0)
			{
				max = i+1;
				break;
			}
		}
		return max;
	}

	public double getBucketPercentage(int bucketIdx)
	{
		double result = 0;
		if (getUrlCount() != 0)
		{
			// Divides by urls not blocked by robots.txt, while slots count every url with a
			// response time; e.g. 3 of 8 gives 37.5.
			result = percentage(mWebPgContResponseTimeBuckets[bucketIdx], getUrlCount());
		}
		return result;
	}

	/*
	 * List: TopInlinksData
	 */
	public final List getTopInlinks()
	{
		return mTopInlinks;
	}

	public
	int getFilteredCount()
	{
		return mFilteredCount;
	}

	/*
	 * Response time in milliseconds
	 */
	public
	int getAverageResponseTime()
	{
		int ms = 0;
		if (getUrlCount() != 0)
		{
			// e.g. a total of 2500 ms over 2 urls gives 1250; float division before rounding keeps
			// the remainder.
			ms = Math.round((float) mTotalResponseTime / getUrlCount());
		}
		return ms;
	}

    public
    int getTotalUrlCount()
    {
        // countNonExcluded keeps blocked urls out of mURLCount and the store counts them instead,
        // so they are added back here.
        return getUrlCount() + getInternalBlockedByRobotsCount() + getExternalBlockedByRobotsCount();
    }

	public
	int getInternalBlockedByRobotsCount()
	{
		return mgr.getResultsStore().serializableResults.mInternalBlockedByRobotsTxt;
	}

	public
	int getExternalBlockedByRobotsCount()
	{
		return mgr.getResultsStore().serializableResults.mExternalBlockedByRobotsTxt;
	}

	public
	int getUrlCount()
	{
		return mURLCount;
	}

	/*
	 * Get internal URL count
	 */
	public
	int getInternalLinkCount()
	{
		// Requires an active element named Internal with a list named All; otherwise getUrlList
		// throws.
		return mgr.getUrlList("Internal", "All").size();
	}

	/*
	 * Get external URL count
	 */
	public
	int getExternalLinkCount()
	{
		return mgr.getUrlList("External", "All").size();
	}

	public static double percentage(int count, int out_of)
	{
		// out_of must be nonzero; e.g. 1 of 3 gives 33.333..., times 100 rounds to 3333, giving
		// 33.33.
		double x = ((double) count / out_of) * 100;
		x = Math.round(x * 100.) / 100.;
		return x;
	}

	public static String formatPercentage(int count, int out_of)
	{
		double percent = percentage(count, out_of);
	    return NumberFormat.USER_TWO_DEC.format(percent) + "%";
	}

	private
	void resetCounters()
	{
		for (int i=0; i<=BUCKET_MAX; i++)
		{
			mWebPgContCountBuckets[i] = 0;
		}
		for (int i=0; i<=BUCKET_MAX; i++)
		{
			mWebPgContResponseTimeBuckets[i] = 0;
		}
		mTopInlinks.clear();
		mFilteredCount = 0;
		mTotalResponseTime = 0;
		mURLCount = 0;
	}

	/*
	 * Count only URLs not blocked by robots.txt
	 */
	private
	void countNonExcluded(SpiderURL url)
	{
		if (!url.isBlockedByRobotsTxt()) {
			mURLCount++;
		}
	}

	private
	void recordInlinks(SpiderURL url)
	{
		Set destinations = new HashSet();
		// The url itself is included so its own entry, raised by earlier pages linking to it, is
		// re-ranked too; the set keeps each destination once.
		destinations.add(url.getUrl());

		Iterator iterator = null;
		List links = url.getInternalOutboundHyperLinks();
		for (iterator = links.iterator(); iterator.hasNext();)
		{
			HyperLink link = (HyperLink) iterator.next();
			destinations.add(link.getDestination());
		}

		links = url.getExternalOutboundHyperLinks();
		for (iterator = links.iterator(); iterator.hasNext();)
		{
			HyperLink link = (HyperLink) iterator.next();
			destinations.add(link.getDestination());
		}

		logger.debug("spiderUrl: " + url + " has " + destinations.size() + " hyperlinks");

		InboundLinksDatabase database = mgr.getInboundLinks();
		for (iterator = destinations.iterator(); iterator.hasNext();)
		{
			String encodedDestURL = (String) iterator.next();
			// getOrCreate adds an empty entry for any destination not yet seen, so this lookup can
			// grow the database.
			InboundLinkEntry entry = database.getOrCreate(encodedDestURL);
	        int inLinks = entry.getUniqueHyperLinks();
	        logger.debug("encodedDestURL: " + encodedDestURL + " has " + inLinks + " inlinks");
	        addTopInlinks(new TopInlinksData(encodedDestURL, inLinks));
		}
	}

	/*
	 * Apply combined internal-files-html-2xx + global-filter to a destination URLs
	 */
	private
	boolean isFiltered(String encodedDestURL)
	{
        boolean filtered = false;
        // Destinations not yet crawled have no stored url and are never ranked.
        SpiderURL spiderUrl = (SpiderURL) mgr.getResultsStore().urlMap.get(encodedDestURL);
        if (spiderUrl != null)
        {
        	filtered = mFilter.accepts(spiderUrl);
        }
        return filtered;
	}

	private void addTopInlinks(TopInlinksData topInlinksData)
    {
		if (isFiltered(topInlinksData.getEncodedUrl()))
		{
	        boolean added = false;

	        // already added the URL before?
	        for (int i=0; i<mTopInlinks.size(); i++)
	        {
	            TopInlinksData item = (TopInlinksData) mTopInlinks.get(i);
	            if (topInlinksData.getEncodedUrl().equals(item.getEncodedUrl()))
	            {
	                // remove the existing entry before re-adding at the correct location
	            	mTopInlinks.remove(i);
	                break;
	            }
	        }

	        // insert in sorted order
	        for (int i=0; i<mTopInlinks.size(); i++)
	        {
	            TopInlinksData item = (TopInlinksData) mTopInlinks.get(i);
	            // Strictly greater, so a tied count goes after existing entries with the same
	            // count.
	            if (topInlinksData.getNumInlinks() > item.getNumInlinks())
	            {
	                mTopInlinks.add(i, topInlinksData);
	                added = true;
	                break;
	            }
	        }

	        // Appends only when there is room and the count is positive, so an entry whose count
	        // fell to zero is removed above and not re-added.
	        if (!added && mTopInlinks.size() < MAX_TOP_INLINKS_COUNT && topInlinksData.getNumInlinks() > 0)
	        {
	        	mTopInlinks.add(topInlinksData);
	        	added = true;
	        }

	        while (mTopInlinks.size() > MAX_TOP_INLINKS_COUNT)
	        {
	        	mTopInlinks.remove(mTopInlinks.size()-1);
	        }
		} // if filtered
    }

    private
    void recordResponseTime(SpiderURL url)
    {
    	// response time is optional
    	if (!url.getResponseTime().isEmpty()) {
    		long r = Long.valueOf(url.getResponseTime());
    		// e.g. 2500 ms goes to slot 2, and 15000 ms is capped at slot 10.
    		int r_bucket = Math.min((int) Math.floor(r / 1000F), BUCKET_MAX);
    		mWebPgContResponseTimeBuckets[r_bucket]++;
    		mTotalResponseTime += r;
    	}
    }
}
