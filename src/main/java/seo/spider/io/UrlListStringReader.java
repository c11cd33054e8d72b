/*
 * Parses urls from a block of text on a single background thread. readStringAsync queues a
 * UrlStringReadTask that calls parseString, which signals onComplete, replaces the url list with
 * the UrlStringParser result, sends each encoded url to onUrl and ends with onCount.
 */
package seo.spider.io;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class UrlListStringReader {

	private static final Logger log = LogManager.getLogger(UrlListStringReader.class.getName());
	private final ExecutorService executor;
	private final ReaderListener callback;
	private final SpiderConfig config;
    /**
     * parseString replaces this list rather than refilling it, so a list fetched earlier from
     * getUrls keeps its old contents.
     */
    private List mUrls;
	
	public UrlListStringReader(ReaderListener listener, SpiderConfig config) {
		executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("URLListStringReader"));
		callback = listener;
		this.config = config;
		mUrls = Collections.synchronizedList(new ArrayList());
	}
	
	/**
	 * Jobs run one at a time in submission order on the single worker thread.
	 */
	public void readStringAsync(String s) {
		executor.execute(new UrlStringReadTask(this, s));
	}
	
	public List getUrls() {
		return mUrls;
	}
	
	/**
	 * Empties the current list in place.
	 */
	public void clear() {
		mUrls.clear();
	}
		
	// package private for task
	final void parseString(String s) {
		StopWatch sw = startWatch();
		// Parse settings come from the crawl config's url-list parse setting.
		mUrls = new UrlStringParser(s, config.getPersistableState().mCrawlConfig.getUrlListParseSetting()).readUrls();
		// The cast gives the lambda a UrlListItem parameter, since mUrls is a raw List.
		mUrls.forEach((Consumer<UrlListItem>) item -> callback.onUrl(item.getEncodedUrl()));
		logParsed(sw);
	}
	
	private StopWatch startWatch() {
		log.info("Reading all urls from file url list string");
		callback.onComplete();
		StopWatch sw = new StopWatch();
		sw.start();
		return sw;
	}
	
	private void logParsed(StopWatch sw) {
		callback.onCount(mUrls.size());
		StopWatchResult r = sw.getResult();
		log.info("Parsed url list string, found " + mUrls.size() + " urls, load time " + r.toString());
	}
	
	
	
}
