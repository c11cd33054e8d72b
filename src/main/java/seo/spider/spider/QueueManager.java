package seo.spider.spider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SpiderURL;
import seo.spider.seoelements.InternalHtml2xxFilter;

/**
 * A HashMap implementation of the url lifecycle states. This keeps a track of every inserted url in the waiting,
 * active and done maps. The rootMap maps each queued url to the root url it was reached from, so each source url
 * knows its root url.
 */
public final class QueueManager {

	private static final Logger logger= LogManager.getLogger(QueueManager.class.getName());

	private QueueMangerPersistableState state;
	private final SpiderConfig config;
	
    private final List loadingResources= new ArrayList();

	/**
	 * Counts of done internal HTML 2xx urls per level, with level 10 and deeper sharing index 10,
	 * so at least 11 entries are needed. Null turns counting off.
	 */
	private int[] depthCounts;

	
	/**
	 * Create with a set of start urls
	 * 
	 * @param startingUrls
	 * @param config
	 */
	public QueueManager(List startingUrls, SpiderConfig config, int[] depthCounts) {
		this(new QueueMangerPersistableState(startingUrls), config, depthCounts);
		this.depthCounts = depthCounts;
	}
	
	
	/**
	 * 
	 * @param queueState
	 * @param config
	 */
	public QueueManager(QueueMangerPersistableState queueState, SpiderConfig config, int[] depthCounts) {
		this.state = queueState;
		this.config= config;
		this.depthCounts = depthCounts;

		// Depths are counted from done urls first. Then active urls from the given state, which
		// never finished, go back to waiting.
		countDoneDepths();
		requeueActiveUrls();
	}
	
	/**
	 * Return the current state
	 * 
	 */
	public QueueMangerPersistableState getState() {
		return state;
	}
	
	public boolean hasWaitingUrls() {
        return !state.mWaitingMap.isEmpty();
    }

    public boolean isEmpty() {
		return state.mActiveMap.isEmpty() && (!hasWaitingUrls());
	}

	/**
	 * Takes whichever key the waiting map iterates first. It throws NoSuchElementException when
	 * nothing waits, so check hasWaitingUrls() first.
	 */
	public QueuedUrlData popNextUrl() {
		String FooKey= (String) state.mWaitingMap.keySet().iterator().next();
		return popUrl(FooKey);
	}

	/**
	 * Pop the url mapped by the passed in key
	 * 
	 * @param key
	 */
	public QueuedUrlData popUrl(String key) {
		// Moves the url from waiting to active and raises its crawl count by one on each pop.
		QueueURL queuedUrl= (QueueURL) state.mWaitingMap.remove(key);
		assert (null != queuedUrl); // bug if fails, the passed key didn't really exist.
		SpiderURL spiderUrl = new SpiderURL(queuedUrl.getUrl(), queuedUrl.getLevel(), queuedUrl.getRedirectCount());
		spiderUrl.setCrawlCount(queuedUrl.getCrawlCount() + 1);
		spiderUrl.setCrawlInEscapedFragmentForm(queuedUrl.isForceEscapedForm());
			
		state.mActiveMap.put(queuedUrl.getUrl(), spiderUrl);

		// Null when no root was recorded for this url.
		String rootUrl = (String) state.mRootMap.get(queuedUrl.getUrl());

		QueuedUrlData queuedUrlData = new QueuedUrlData(spiderUrl, rootUrl);
		logger.debug("Popped " + queuedUrlData + " mapped to by " + queuedUrl.getUrl());
		return queuedUrlData;
	}

	/**
	 * Queueing the urls
	 * 
	 * Urls which have not been seen before need to be marked as child urls. Urls which have been seen before need to
	 * have their level adjusted
	 * 
	 * @param theseUrls
	 * @param depth
	 */
	public boolean queueLinks(List theseUrls, int depth, String sourceUrl, int redirectCount) {
		// New urls get the source's root and wait at the given depth; already known urls can only
		// have their level lowered. Returns true only when the url limit stopped a url and the
		// full version is off. In the full version extra urls are dropped without any signal.
		String rootUrl = (String) state.mRootMap.get(sourceUrl);
		assert (null != rootUrl);

		// Lets do the local queue in a map for the de-duping. We would have other maps check them, but this one
		// being local will help performance a touch
		Map<String, QueueURL> am= new HashMap();
		
		int totalUrlsSize = getTotalCount();
        boolean limitExceeded = false;

		for (String url : (List<String>) theseUrls) {
	        logger.debug("Queued url " + url+", redirect count: "+redirectCount + ", encodedLinkSourceUrl:" + sourceUrl + ", rootUrl: " + rootUrl);
			// Repeats within this call are skipped here, because new urls only reach the waiting
			// map after the loop and isNotKnown cannot see them yet.
			if (am.containsKey(url)) {
				// dont check the queues as we already del with them - this is a local repeat
				continue;
			}
			if (isNotKnown(url)) {
                // The limit counts known urls plus those added in this call. With maxUrls 100 and
                // a total of 98, two new urls are queued and the third is refused.
                if (config.getCrawlConfig().isMaxUrlsEnabled() && (totalUrlsSize + am.size()) >= config.getCrawlConfig().getMaxUrls()) {
                    // limit the number added
                    if (!config.isFullVersionEnabled()){
                        limitExceeded = true;
                    }
                } else {
                    // is new and we are still within the url limit so queue it
					state.mRootMap.put(url, rootUrl);
					am.put(url, new QueueURL(url, depth, 0, redirectCount, false));
				}
			} else {
				// check if we need to move any for the new state
				processQueuedUrl(url, depth);
			}
		}

		// dump our am to target queue
		state.mWaitingMap.putAll(am);
		
		return limitExceeded;
	}

	/**
	 * Push a url bean back onto the queue manager, perhaps due to not crawling it locally
	 * 
	 * @param staleSpiderUrl
	 */
	public void requeueActiveUrl(SpiderURL staleSpiderUrl) {
		// Removed from active first so that isNotKnown lets it back into waiting. The crawl count
		// is kept.
		state.mActiveMap.remove(staleSpiderUrl.getUrl());
        QueueURL queueUrl = new QueueURL(staleSpiderUrl.getUrl(), staleSpiderUrl.getLevel(),
                staleSpiderUrl.getCrawlCount(), staleSpiderUrl.getRedirectCount(), staleSpiderUrl.hasEscapedFragmentMeta());
		queueIfNew(staleSpiderUrl.getUrl(), queueUrl);
	}

	/**
	 * Requeue a url which is in the done state
	 * 
	 * @param alreadyCrawled
	 */
	public void requeueDoneUrl(SpiderURL alreadyCrawled) {
		state.mDoneMap.remove(alreadyCrawled.getUrl());
        QueueURL queueUrl = new QueueURL(alreadyCrawled.getUrl(), alreadyCrawled.getLevel(),
                alreadyCrawled.getCrawlCount(), alreadyCrawled.getRedirectCount(), alreadyCrawled.hasEscapedFragmentMeta());
		queueIfNew(alreadyCrawled.getUrl(), queueUrl);
	}

	/**
	 * Re-queue all of the passed in done urls
	 */
	public void requeueAll(List<SpiderURL> all) {
		// Resets the passed SpiderURL objects themselves before requeueing them.
		for (SpiderURL url : all) {
			// need to take a reset copy of the url
			url.setCrawlCount(0);
			url.setCrawlInEscapedFragmentForm(false);
			requeueDoneUrl(url);
		}
	}

	/**
	 * Remove a url from the active state and add it to the done map
	 * 
	 * @param completedUrl
	 */
	public void completeUrl(SpiderURL completedUrl) {
		logger.debug("Completed " + completedUrl);
		state.mActiveMap.remove(completedUrl.getUrl());
		state.mDoneMap.put(completedUrl.getUrl(), completedUrl);
		countDepth(completedUrl);
	}

	/**
	 * Similar to add url and complete done this is for secondary resources (images etc.) where there may be multiple
	 * source urls
	 * 
	 * @param parentUrl - the parent url of the secondary resource
	 * @param url
	 * @return true this was the first crawl of the url
	 */
	public boolean resourceDone(SpiderURL parentUrl, SpiderURL url) {
		// The resource takes its parent's root. If it is already active or done, nothing else
		// changes and false is returned. Otherwise it is dropped from waiting if present, marked
		// done, and true is returned.
		logger.debug("resourceDone, url: "+url);
		boolean wasWaiting = false;
		String rootUrl = (String) state.mRootMap.get(parentUrl.getUrl());
		assert (null != rootUrl);
		state.mRootMap.put(url.getUrl(), rootUrl);

		removeLoadingResource(url.getUrl());

		if (state.mActiveMap.containsKey(url.getUrl())) {
            logger.debug("url: "+url+" active, will ignore");
        } else {
            logger.debug("url: "+url+" is not active");
            if (state.mDoneMap.containsKey(url.getUrl())) {
                logger.debug("url: "+url+" was already done, ignoring this double crawl due to cache miss");
            } else {
                // this is not in the active map for processing
                logger.debug("url: "+url+" is not already done");
                QueueURL queueUrl= (QueueURL) state.mWaitingMap.remove(url.getUrl());
                if(queueUrl!=null) {
                    logger.debug("url: "+url+" was waiting and has removed from waiting list");
                }

                wasWaiting= true;
                state.mDoneMap.put(url.getUrl(), url);
                countDepth(url);
            }
        }

		return wasWaiting;
	}

	/**
	 * Mapping between the current and the target
	 * 
	 * @param targetUrl - already known url whose root url is shared
	 * @param parentUrl - url which is queued with that root url
	 * @param level - url level of the redirect
	 */
	public void queueRedirect(String targetUrl, String parentUrl, int level, int redirectCount) {
		// The parent url takes the known target's root, and it is queued only if no map holds it
		// yet.
		removeLoadingResource(parentUrl);

		String rootUrl = (String) state.mRootMap.get(targetUrl);
		assert (null != rootUrl);
		state.mRootMap.put(parentUrl, rootUrl);

		if (isNotKnown(parentUrl)) {
			state.mWaitingMap.put(parentUrl, new QueueURL(parentUrl, level, 0, redirectCount, false));
		}
	}

	public void removeLoadingResource(String url) {
		logger.debug("removeLoadingResource="+url+" loading resources="+loadingResources);
		loadingResources.remove(url);
	}

	/**
	 * Return a count of the urls which have completed
	 */
	public int getDoneCount() {
		return state.mDoneMap.size();
	}

	/**
	 * Return a count of all urls
	 */
	public int getTotalCount() {
        // In-flight resources count too, so they use up part of the max-url limit.
        return state.mWaitingMap.size()
                + state.mActiveMap.size()
				+ state.mDoneMap.size()
				+ loadingResources.size();
	}

	/**
	 * No other method here takes a lock, so this one being synchronized does not protect the maps.
	 */
	@Override
	public synchronized String toString() {
		return "QueueManager active" + state.mActiveMap.size();
	}

	public int getActiveCount() {
		return state.mActiveMap.size();
	}

    /**
     * @return snapshot of the done, active and waiting counts
     */
    public SpiderProgress getCounts() {
        SpiderProgress spiderProgress =
                new SpiderProgress(state.mDoneMap.size(), state.mActiveMap.size(), state.mWaitingMap.size());
        return spiderProgress;
    }

	public void logActiveUrls() {
        logger.info("Active list contains "+state.mActiveMap.size()+" urls");
        Set<String> keys = state.mActiveMap.keySet();
        for (String url: keys){
            logger.info(url);
        }
	}

    /**
     * This is used to keep the details of the images etc. loading after the current page rendering has finished
     * 
     * @param resourceUrl
     * @return - true if a resource should be loaded
     */
    public boolean addLoadingResource(String resourceUrl) {
        boolean added= false;
        int totalCount= getTotalCount();
        // A resource is admitted when there is no limit, when the count is under the limit, or
        // when the url is already known. Known urls add nothing new to the total.
        if (!config.getCrawlConfig().isMaxUrlsEnabled() || (totalCount < config.getCrawlConfig().getMaxUrls()) || !isNotKnown(resourceUrl)) {
            // List.remove drops one occurrence, so a url added twice needs two removals.
            loadingResources.add(resourceUrl);
            added= true;
        }
        return added;
    }

    /**
     * Take all of the active urls and mark them as to go again
     */
    private void requeueActiveUrls() {
        // Take a local copy of active queue as we are removing from it
        List<SpiderURL> local = new LinkedList(state.mActiveMap.values());
        // Iterates a copy, because requeueActiveUrl removes entries from the active map.
        for(SpiderURL url : local){
            requeueActiveUrl(url);
        }
    }

    /**
     * Check if this url has not been seen by the spider already. i.e. its not over in the doneMap, or has already been
     * queued
     * 
     * @param urlStr
     */
    private boolean isNotKnown(String urlStr) {
        // Only the done, active and waiting maps count. Loading resources and the root map do not.
        boolean exists =
               state.mDoneMap.containsKey(urlStr)
               || state.mActiveMap.containsKey(urlStr)
               || state.mWaitingMap.containsKey(urlStr);
        
        return !exists;
    }

    /**
     * 
     * @param thisUrl
     * @return true if the url is waiting
     */
    private boolean mergeIntoWaiting(QueueURL thisUrl) {
        // Levels are only ever lowered here, never raised.
        QueueURL queuedUrl= (QueueURL) state.mWaitingMap.get(thisUrl.getUrl());
        if (queuedUrl != null) {
            if (thisUrl.getLevel() < queuedUrl.getLevel()) {
                queuedUrl.setLevel(thisUrl.getLevel());
            }
        }
        
        return (queuedUrl != null);
    }

    /**
     * @param thisUrl
     * @return true if the url is active
     */
    private boolean mergeIntoActive(QueueURL thisUrl) {
        SpiderURL activeUrl= (SpiderURL) state.mActiveMap.get(thisUrl.getUrl());
        if (activeUrl != null) {
            if (thisUrl.getLevel() < activeUrl.getLevel()) {
                activeUrl.setLevel(thisUrl.getLevel());
            }
        }
        return (activeUrl != null);
    }

    /**
     * Collect the outbound links of a done url at the given child depth
     * 
     * @param spiderUrl
     * @param childDepth
     */
    private Deque collectChildLinks(SpiderURL spiderUrl, int childDepth) {
        // Every link type is queued at childDepth. Order does not matter because processQueuedUrl
        // drains the whole deque.
        Deque queue = new LinkedList();
        List<HyperLink> internalLinks= spiderUrl.getInternalOutboundHyperLinks();
        for (HyperLink link : internalLinks) {
        	queue.push(new QueueURL(link.getDestination(), childDepth));

        }
        
        List<HyperLink> externalLinks= spiderUrl.getExternalOutboundHyperLinks();
        for (HyperLink link : externalLinks) {
        	queue.push(new QueueURL(link.getDestination(), childDepth));
        }
        
        List<CSSLink> cssLinks= spiderUrl.getCssLinks();
        for (CSSLink link : cssLinks) {
            queue.push(new QueueURL(link.getDestination(), childDepth));
        }
        
        List<JSLink> jsLinks= spiderUrl.getJsLinks();
        for (JSLink link : jsLinks) {
            queue.push(new QueueURL(link.getDestination(), childDepth));
        }
        
        List<Image> images= spiderUrl.getImages();
        for (Image image : images) {
        	queue.push(new QueueURL(image.getDestination(), childDepth));
        }
        
        return queue;
    }

    /**
     * When a process comes in via this method it means that a page was crawled and processed and we have actual links
     * launching from it.
     * 
     * @param thisUrl
     */
    private Deque expandDoneUrl(QueueURL thisUrl) {
        // Children are re-levelled only when a done url is reached at a shallower level than it
        // has. Levels only ever drop, which is why the walk ends.
        SpiderURL doneUrl;
        Deque queue = new LinkedList();
        doneUrl= (SpiderURL) state.mDoneMap.get(thisUrl.getUrl());
        
        if ((doneUrl != null)) {
            if (thisUrl.getLevel() < doneUrl.getLevel()) {
                moveDepth(doneUrl, doneUrl.getLevel(), thisUrl.getLevel());
                doneUrl.setLevel(thisUrl.getLevel());
                queue= collectChildLinks(doneUrl, thisUrl.getLevel() + 1);
            }
        }
        
        return queue;
    }

	/**
	 * Process the url and re-level it and any done urls reachable from it.
	 * 
	 * @param encodedUrl
	 * @param foundAtLevel
	 */
    private void processQueuedUrl(String encodedUrl, int foundAtLevel) {
        // A done A at level 3 linking a done B at level 4, found at level 1, leaves A at 1 and B
        // at 2. B's links are then checked at 3. Urls in no map are passed over.
        Deque queue= new LinkedList();

        queue.push(new QueueURL(encodedUrl, foundAtLevel));
        
        // while we have queued links, unqueue them until we have completed all of the related urls
        do {
            QueueURL thisUrl= (QueueURL) queue.pop();
            
            if (mergeIntoWaiting(thisUrl) || mergeIntoActive(thisUrl)) {
                continue;
            }
            
            queue.addAll(expandDoneUrl(thisUrl));
        } while (!queue.isEmpty());
    }

	private void queueIfNew(String urlStr, QueueURL queueUrl) {
		if (isNotKnown(urlStr)) {
			state.mWaitingMap.put(urlStr, queueUrl);
		}
	}

	/**
	 * Only internal HTML 2xx urls are counted.
	 */
	private void countDepth(SpiderURL url) {
		if (depthCounts == null) {
			return;
		}
		boolean count = InternalHtml2xxFilter.isInternalHtml2xx(url);
		if (count) {
			// limit the depth to 10
			int level = Math.min(url.getLevel(), 10);
			// Level 14 increments index 10.
			depthCounts[level] = depthCounts[level] + 1;
		}
    }

	/**
	 * Moves one count between capped buckets. Going from level 12 to 11 hits index 10 both times,
	 * so nothing changes.
	 */
	private void moveDepth(SpiderURL url, int current, int target) {
		if (depthCounts == null) {
			return;
		}
		boolean filter = InternalHtml2xxFilter.isInternalHtml2xx(url);
		if (filter) {
			int from = Math.min(current, 10);
			int to = Math.min(target, 10);

			depthCounts[from] = depthCounts[from] - 1;
			depthCounts[to] = depthCounts[to] + 1;
		}
	}

	/**
	 * Count from done accumulate the depths
	 */
	private void countDoneDepths() {
		for (SpiderURL url : (Collection<SpiderURL>) state.mDoneMap.values()) {
			countDepth(url);
		}
	}
}
