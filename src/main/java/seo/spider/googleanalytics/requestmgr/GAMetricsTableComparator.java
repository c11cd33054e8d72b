package seo.spider.googleanalytics.requestmgr;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Defines a comparator for URLs to allow for some minimal flexibility in matching.
 * In particular, we allow the following flags that affect comparison:
 * <ul>
 * <li>Ignore trailing slashes</li>
 * <li>Case-insensitive URLs</li>
 * </ul>
 */
public class GAMetricsTableComparator implements Serializable, Comparator {

	/**
	 * URLs are compared after optional lowercasing and removal of a single trailing slash.
	 */
	private static final long serialVersionUID = 1L;

	/** False if any trailing slash in URLs is to be treated as significant, true otherwise */
	private final boolean mIgnoreUrlTrailingSlash;
	
	/** True if URLs with case differences in them are to be treated as the same URL, false otherwise. */
	private final boolean mIgnoreUrlCase;
	
	
	// cons
	public GAMetricsTableComparator(boolean pIgnoreUrlTrailingSlash, boolean pIgnoreUrlCase) {
		mIgnoreUrlTrailingSlash = pIgnoreUrlTrailingSlash;
		mIgnoreUrlCase = pIgnoreUrlCase;
	}
	
	/**
	 * When comparing URLs in in this GA data, ignore trailing slashes if this flag
	 * is set.
	 * <BR>
	 * We don't make any attempt to add trailing slashes.
	 * 
	 * @return -1, 0, or 1 as for {@link String#compareTo(String)} 
	 */
	public int compareUrls(String pUrl1, String pUrl2) {
		
		String url1 = normalizeUrl(pUrl1);
		
		String url2 = normalizeUrl(pUrl2);
		
		// This is String.compareTo's result, so only its sign is meaningful.
		return url1.compareTo(url2);
	}

	/**
	 * Normalize the URL given, i.e., change all the characters to lower-case or
	 * remove any trailing slash, if one or both of the rules are enabled for
	 * this comparator object. If both rules are disabled, then no changes will
	 * be applied, and the same URL will be returned.
	 */
	private String normalizeUrl(String pUrl) {

		String url = pUrl;
		
		if (mIgnoreUrlCase) {
			url = url.toLowerCase();
		}
		
		// Only one slash is removed, so "/x//" becomes "/x/". Lowercasing never changes a '/', so
		// testing pUrl here gives the same answer as testing url.
		if (mIgnoreUrlTrailingSlash && pUrl.endsWith("/")) {
			int len = url.length();
			url = url.substring(0, len - 1);
		}
		
		return url;
	}
	
	
	@Override
	public int compare(Object o1, Object o2) {

		// Both arguments must be Strings or a ClassCastException is thrown.
		return compareUrls((String)o1, (String)o2);
	}
	
}
