package seo.spider.sitemap;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.reports.ReportListener;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;

import uk.co.mivotor.utils.urlutil.URLFactory;

/**
 * Splits the internal URL list into sitemap files within the per-file limits, and writes an index
 * only when more than one file results.
 */
public class SiteMapWriter2 {

	/** Error/Debug logger */
	private static final Logger LOGGER = LogManager.getLogger(SiteMapWriter2.class.getName());

	/**
	 * The maximum number of URLs per file.
	 */
	private int maxUrlsPerFile = 50000;

	/**
	 * The maximum size of the sitemap xml file.
	 */
	private int maxFileSize = 51380000;

	private String stylesheet = "";

	/**
	 * Write the sitemap
	 * @param resultsManager Contains list of URLs to write
	 * @param sitemapconfig The config object to control sitemap generation
	 * @param file The file to write to
	 * @param listener The report listener passed on to the file writer
	 */
	public void write(
	        ResultsManager resultsManager,
	        SiteMapConfig sitemapconfig,
	        File file,
	        ReportListener listener,
	        String encoding) {

		String message = "Writing SiteMap to " + file.getAbsolutePath();
		LOGGER.info(message + ", config " + sitemapconfig);

		File currentFile = file;

		SpiderURLList urlList = resultsManager.getUrlList("Internal", "All");

		int urlCount = urlList.size();

		// Later files go beside the first one, in the same directory.
		String parent = currentFile.getParent() + System.getProperty("file.separator");

		String baseUrl = getBaseUrl(urlList);
		// Holds the public URL of each written file, in order, for the index.
		List fileNames = new LinkedList();

		SiteMapWriter writer = new SiteMapWriter(message, maxUrlsPerFile, maxFileSize, sitemapconfig);

		int startUrl = 0;
		while (startUrl < urlCount) {

			// The returned index is treated as the last URL written, so the next file starts one
			// past it.
			startUrl = writer.write(currentFile, resultsManager, urlList, startUrl, urlCount, listener, encoding);
			startUrl++;

			fileNames.add(baseUrl + currentFile.getName());
			// Names are the original name plus the count so far: "sitemap.xml", then
			// "sitemap1.xml", then "sitemap2.xml".
			currentFile = new File(parent + appendIndex(file.getName(), fileNames.size()));
		}

		// A single file needs no index. An empty URL list writes no file at all.
		if (fileNames.size() > 1) {
			// Write a Sitemap index
			SiteMapIndexWriter indexWriter = new SiteMapIndexWriter();

			if (stylesheet.length() > 0) {
				indexWriter.setStylesheet(stylesheet);
			}

			indexWriter.write(fileNames, parent, encoding);
		}
	}

	/**
	 * Add the page number on the end of the filename
	 * @param s The filename to alter
	 * @param index The index to append
	 * @return The altered filename
	 */
	private String appendIndex(String s, int index) {
		String result;

		int dotLoc = s.lastIndexOf(".");
		if (dotLoc != -1) {
			result = s.substring(0, dotLoc) + Integer.toString(index) + s.substring(dotLoc, s.length());
		} else {
			result = s + Integer.toString(index);
		}

		return result;
	}

	/**
	 * Find the URL of the root of the site, i.e. the host part of the URL
	 * @param urls The list of URLs
	 * @return The base URL
	 */
	private String getBaseUrl(SpiderURLList urls) {

		// Used when the list is empty or the first URL cannot be parsed.
		String result = "http://www.example.com/";

		if (!urls.isEmpty()) {
			String firstUrl = urls.getUrl(0).getDisplayUrl();
			URL url;
			try {
				url = URLFactory.createURL(firstUrl);
				// Keeps only the protocol, host and port of the first crawled URL, with a root
				// path.
				result = URLFactory.createURLSafeFile(url.getProtocol(), url.getHost(), url.getPort(), "/").toString();
			} catch (MalformedURLException e) {
				LOGGER.warn("Failed to find host for sitemap generation from '" + firstUrl + "'" + e.toString());
			}
		}
		return result;
	}

}
