/*
 * Collects UrlListItem entries from a local file, a downloaded file, or a sitemap and the sitemaps
 * it lists, on one background thread. Each public read method queues a job; jobs download into
 * temp files via SupplierTask and HttpConnector, parse them with UrlListParser and append items to
 * a shared synchronized list while reporting to the ReaderListener. A job calls onComplete when it
 * starts, onUrl for progress, and finally onCount on success or onError on cancel or failure, the
 * latter two clearing the list.
 */
package seo.spider.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.http.ContentDecoder;
import seo.spider.http.HttpConnector;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.util.GzipUtils;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.io.SFFileUtils;
import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class UrlListFileReader {

	private static final Logger log = LogManager.getLogger(UrlListFileReader.class);
	/**
	 * Single worker thread, so queued jobs run one at a time in submission order.
	 */
	private final ExecutorService executor;
	private final ReaderListener callback;
    private List mUrls;
    /**
     * volatile so a cancel from another thread is seen by the worker between urls and between
     * downloads.
     */
    private volatile boolean mCancelled;
    private final SpiderConfig config;
	
	public UrlListFileReader(ReaderListener listener, SpiderConfig config) {
		executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("URLListFileReader"));
		callback = listener;
		mUrls = Collections.synchronizedList(new ArrayList());
		mCancelled = false;
		this.config = config;

	}
	
	public void readFileAsync(File file, ReaderSettings settings) {
		executor.execute(() -> parseFile(file, settings));
	}

	public void readUrlAsync(URL url) {
		executor.execute(() -> downloadAndParse(url));
	}

	public void readSitemapAsync(URL url) {
		executor.execute(() -> readSitemapUrl(url));
	}

	public List getUrls() {
		return mUrls;
	}
	
	/**
	 * Replaces the contents in place, so a list obtained earlier from getUrls sees the new urls.
	 */
	public void setUrls(List urls) {
		mUrls.clear();
		mUrls.addAll(urls);
	}

	/**
	 * Clears at once; the running job stops at its next check and clears again in logCancelled.
	 */
	public void cancel() {
		mCancelled = true;
		mUrls.clear();
	}
	
	/**
	 * Failure takes precedence: when appendUrls throws, logResults is false and neither the cancel
	 * nor the success report runs.
	 */
	private void parseFile(File file, ReaderSettings settings) {
		StopWatch sw = startFileWatch(file, settings);
		boolean logResults = true;
		try {			
			appendUrls(file, settings);
		} catch (Exception e) {
			logResults = false;
			logFailed(sw, e);
		}
		
		if (logResults) {
			if (mCancelled) {
				logCancelled(sw);
			} else {
				logLoaded(sw);
			}
		}
	}

	/**
	 * Downloaded files are always parsed as UTF-8 with the crawl config's url-list parse setting;
	 * a failed download was already reported by downloadFile and nothing else happens.
	 */
	private void downloadAndParse(URL url) {
		File file = downloadFile(url);
		if (file != null) {
			ReaderSettings settings = new ReaderSettings("UTF-8", this.config.getPersistableState().mCrawlConfig.getUrlListParseSetting());
			parseFile(file, settings);
		}	
	}

	/**
	 * Urls in the first file are treated only as links to further sitemaps and are not added
	 * themselves. Every linked file is downloaded before any is parsed: a sitemap listing 3
	 * sitemaps gives one count message, three downloads, then appendUrls on each file that
	 * downloaded; a failed child download is skipped, not fatal.
	 */
	private void readSitemapUrl(URL url) {
		StopWatch sw = startWatch();
		boolean logResults = true;
		
		try {
			File sitemapFile = downloadFile(url);
			List<File> additionalSitemapFiles = new ArrayList<>();
			ReaderSettings settings = new ReaderSettings("UTF-8", this.config.getPersistableState().mCrawlConfig.getUrlListParseSetting());
			List<UrlListItem> additionalSitemapUrls = parseUrls(sitemapFile, settings);
			
			callback.onUrl(UiStrings.getModeListSitemapsLinkedSitemapsToDownload(additionalSitemapUrls.size()));
						
			for (UrlListItem item : additionalSitemapUrls) {
				if (mCancelled) break;
				File linkedSitemapFile = downloadFile(new URL(item.getEncodedUrl()));
				if (linkedSitemapFile != null) additionalSitemapFiles.add(linkedSitemapFile);
			}
			
			for (File f : additionalSitemapFiles) {
				if (mCancelled) break;
				appendUrls(f, new ReaderSettings("UTF-8", this.config.getPersistableState().mCrawlConfig.getUrlListParseSetting()));
			}
		
		} catch (Exception e) {
			logResults = false;
			logFailed(sw, e);
		}
		
		if (logResults) {
			if (mCancelled) {
				logCancelled(sw);
			} else {
				logLoaded(sw);
			}
		}
	}
	
	/**
	 * Exceptions are caught and reported through onError, leaving the result null.
	 */
	private File downloadFile(URL url) {

		File file = null;

		try {
			// The download runs inside SupplierTask so it goes through SslRetryFetcher's fetch;
			// the File comes back through getResult.
			SupplierTask r = new SupplierTask(() -> { return fetchToTempFile(url); });
			r.fetch(url.toString());
			file = (File) r.getResult();

		} catch (Exception e) {
			callback.onError(UiStrings.getModeListSitemapsFailedToReadWrite(e.getLocalizedMessage()));
			log.warn("Exception when downloading " + url + ": " + e, e);
		} 

		return file;
	}

	@SneakyThrows
	private File fetchToTempFile(URL url) {
		File tempFile = null;
		InputStream is = null;
		callback.onUrl(UiStrings.getModeListSitemapsDownloading(url.toString()));
		HttpURLConnection conn = HttpConnector.openConnection(url, this.config);
		// Lowercased and defaulted to "" so the contains checks below are case-insensitive and
		// never see null.
		String contentType = (conn.getContentType() == null ? "" : conn.getContentType().toLowerCase());
		log.info("http content type: " + contentType);
		String ext = FilenameUtils.getExtension(url.getPath());
		
		// The temp file keeps the last extension of the url path: /sitemap.xml.gz gives ".gz",
		// which later triggers gunzip.
		tempFile = SFFileUtils.createTempFile("sitemap-", (ext.isEmpty() ? "" : "." + ext));
		if (contentType.contains("xml")) {
			tempFile = SFFileUtils.ensureSuffix(tempFile, ".xml");
		}

		// status class 2 means a 2xx response
		if (ResponseCodeUtils.getStatusClass(conn.getResponseCode()) == 2) {

			is = new BufferedInputStream(
					ContentDecoder.decodeContentEncoding(url.toString(), conn.getInputStream(), conn.getContentEncoding())
			);
			
			SFFileUtils.copyInputStreamToFile(is, tempFile);
			// Decompression happens after the raw copy. The file it returns replaces tempFile, so
			// later code sees the unzipped file.
			if (contentType.contains("gzip") || FilenameUtils.isExtension(tempFile.getAbsolutePath(), "gz")) {
				tempFile = GzipUtils.gunzip(tempFile);
			}
			
			log.info("File downloaded to: " + tempFile.getAbsolutePath());

		} else {
			log.info("Download of file '" + url + "' failed with response code: '" + conn.getResponseCode() + "' " + conn.getResponseMessage());
			callback.onUrl(UiStrings.getModeListSitemapsFailedToDownloadFile(url.toString(), conn.getResponseCode(), conn.getResponseMessage()));
		}

		return tempFile;
	}

	/**
	 * Reads every url of the file through UrlListParser into a new list before returning.
	 */
	private List parseUrls(File file, ReaderSettings settings) {
		List urls = new ArrayList();
		UrlListParser parser = new UrlListParser(file, settings);
		urls.addAll(parser.readUrls());
		parser.close();
		return urls;
	}

	/**
	 * Cancellation is checked after each add, so one more url may be added after cancel before
	 * logCancelled clears the list.
	 */
	private void appendUrls(File file, ReaderSettings settings) {
		List<UrlListItem> urls = parseUrls(file, settings);
		for (UrlListItem item : urls) {
			mUrls.add(item);
            callback.onUrl(UiStrings.getModeListSitemapsFound(item.getEncodedUrl().toString()));
            if (mCancelled) break;
		}
	}
		
	/**
	 * onComplete is sent before timing starts, at the beginning of each job.
	 */
	private StopWatch startWatch() {
		callback.onComplete();
		StopWatch sw = new StopWatch();
		sw.start();
		return sw;
	}


	private StopWatch startFileWatch(File file, ReaderSettings settings) {
		log.info("Reading all urls from file " + file.toString() + " config " + settings);
		callback.onComplete();
		StopWatch sw = new StopWatch();
		sw.start();
		return sw;
	}
	
	/**
	 * onCount gets the whole list size, which includes urls kept from earlier jobs that were not
	 * cleared.
	 */
	private void logLoaded(StopWatch sw) {
		callback.onCount(mUrls.size());
		StopWatchResult r = sw.getResult();
		log.info("Loaded file, found " + mUrls.size() + " urls, load time " + r.toString());
	}
			
	private void logCancelled(StopWatch sw) {
		StopWatchResult r = sw.getResult();
		log.info("File reading canceled by user after " + r.toString());
		callback.onError(UiStrings.getModeListSitemapsUserCancelledRead());
		mUrls.clear();
	}
	
	/**
	 * The error text is the localized failure message followed directly by the elapsed time.
	 */
	private void logFailed(StopWatch sw, Exception e) {
		StopWatchResult r = sw.getResult();
		log.warn("File reading failed " + e.getMessage() + ", load time " + r.toString());
		callback.onError(UiStrings.getModeListSitemapsFailedToReadFile(e.getLocalizedMessage()) + r.toString());
		mUrls.clear();
	}

	
}
