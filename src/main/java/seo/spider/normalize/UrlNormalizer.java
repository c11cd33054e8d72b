/*
 * Static URL helpers for the crawler, with no state apart from a logger. The package-private steps
 * (IDN host conversion, fragment dropping, default-port stripping, dot-segment removal, leading
 * slash) are chained by UrlRewriter.encodeForMode, each returning a new URL built through
 * URLFactory. rewriteUrl applies a SpiderURLReWritingConfig in a fixed order: optional lowercasing
 * of the whole URL, then removal of the configured query and matrix parameters, then the user's
 * regex rules. The remaining public methods inspect URL strings, such as counting path segments or
 * query parameters, splitting a URL into display components, and finding public suffixes. Most of
 * these catch parse failures and return 0, "" or an empty list.
 */
package seo.spider.normalize;

import com.google.common.net.InternetDomainName;

import java.io.UnsupportedEncodingException;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.config.SpiderURLRegexRule;

import uk.co.mivotor.utils.urlutil.URLCodec;
import uk.co.mivotor.utils.urlutil.URLFactory;
import uk.co.mivotor.utils.urlutil.URLUtil;

public class UrlNormalizer {

	private static final Logger LOG = LogManager.getLogger(UrlNormalizer.class.getName());
	
	private UrlNormalizer() {}

	public static boolean isHttps(final String url) {
		return url.startsWith("https://");
	}
	
	/**
	 * Percent-escape non-ascii characters.
	 */
	public static String encodeNonAscii(final String line) {
		
		final StringBuilder buffer = new StringBuilder();		
		
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			
			if (isAscii(c)) {
				buffer.append(c);
				
			} else {
				// Each char above 0x7F becomes "%" plus the uppercase hex of its UTF-16 code, e.g.
				// 'é' (0xE9) gives "%E9"; ASCII chars are copied unchanged.
				buffer.append("%");
				buffer.append(Integer.toHexString(c).toUpperCase());
			}
		}
		
		return buffer.toString();		
	}
	
	////////////////////////////////////////////////////
	// separate service methods from normalize methods
	////////////////////////////////////////////////////	
	
	public static URL lowercaseHost(final URL url) throws MalformedURLException {

		// Only the host changes; protocol, port, file (path plus query) and the fragment suffix
		// from URLUtil.getRef are carried over.
		return URLFactory.createURL(url.getProtocol(), url.getHost().toLowerCase(), url.getPort(), url
				.getFile() + URLUtil.getRef(url));
	}
	
	public static URL stripPath(final URL url) throws MalformedURLException {
		
		// Keeps scheme, host and port and drops path, query and fragment.
		return URLFactory.createURLSafeFile(url.getProtocol(), url.getHost(), url.getPort(), "");
	}	
	
	public static void requireHost(final URL url) 
			throws MalformedURLException {

		// Throws MalformedURLException with no message when the host is null or empty.
		if (url.getHost() == null || url.getHost().isEmpty()) {
			throw new MalformedURLException();
		}		
	}
	
	public static void requireHttpProtocol(final URL url) 
		throws MalformedURLException {
		// The check ignores case, so "HTTP" and "Https" pass; any other protocol throws.
		if (!"http".equalsIgnoreCase(url.getProtocol())
				&& !"https".equalsIgnoreCase(url.getProtocol())) {
			throw new MalformedURLException("Protocol not supported for downloading sitemap");
		}		
	}
	
	/**
	 * Converts a URL string to a URI.
	 * 
	 * @return a URI
	 * @throws URISyntaxException
	 * @throws MalformedURLException
	 */	
	public static URI toUri(final String urlStr)
			throws URISyntaxException, MalformedURLException, UnsupportedEncodingException {

		return URLCodec.urlToUri(URLFactory.createURL(urlStr));
	}

	public static String getPublicSuffix(final String hostName) {

		String suffix = "";
		
		try {
			// InternetDomainName.from throws IllegalArgumentException for a host name it cannot
			// parse, and publicSuffix() returns null when no listed suffix matches; both cases
			// leave suffix as "".
			InternetDomainName public_suffix = InternetDomainName.from(hostName).publicSuffix();
			if (public_suffix != null) {
				suffix = public_suffix.toString();
			}
		} catch (IllegalArgumentException ex) {
			// return empty string
		}

		return suffix;
	}
	
	public static String getTopPrivateDomain(String urlstr) {

		String domain = "";

		try {
			URL url = new URL(urlstr);
			// Any exception, from a bad URL string, a host Guava rejects, or a host with no public
			// suffix, is swallowed and the method returns "".
			InternetDomainName registeredDomain = InternetDomainName.from(url.getHost()).topPrivateDomain();
			if (registeredDomain != null) {
				domain = registeredDomain.toString();
			}
		} catch (Exception e) {
			// Ignore invalid URLs
		}

		return domain;
	}
	
	public static URL rewriteUrl(final SpiderURLReWritingConfig config, final URL linkUrl)
			throws MalformedURLException {
		
		URL urlOut = linkUrl;
		
		// Lowercasing covers the whole URL string, path and query included, so parameter names to
		// remove and regex rules are matched against lowercase text.
		if (config.getConvertToLowercase()) {
			urlOut = toLowerCaseUrl(linkUrl);
		}

		// Parameter removal must run before the regex rules, because each rule is applied to the
		// URL string that rebuildUrl produces.
		urlOut = rebuildUrl(urlOut, config);
		urlOut = applyRewriteRules(config.getRegexRules(), urlOut);

		return urlOut;
	}
	
	/**
	 * Determine the number of directory segments in the url path, counting the final
	 * directory, e.g., /hi/ = 1 segs, /hi/yoyo.html = 1 segs.
	 * 
	 * @return number of segments, e.g., /a/b/ = 2
	 */
	public static int countPathSegments(final String segmentUrlStr) {

		int segments = 0;
		
		try {
			URL segmentTestUrl = URLFactory.createURL(segmentUrlStr);
			String path = segmentTestUrl.getPath(); 
			
			if (path != null && !path.isEmpty()) {
				// Worked example: "/a//b/" becomes "/a/b/", then "a/b/"; split gives 2 parts,
				// minus 1 is 1, plus 1 for the trailing slash gives 2. For "/hi/yoyo.html" the
				// count is 2 - 1 = 1, with no trailing slash.
				path = path.replaceAll("/+", "/");		// remove all duplicate slashes
				path = path.replaceAll("^/", "");		// remove the initial slash				
				
				segments = path.split("/").length - 1;
				if (path.endsWith("/")) {
					segments++;
				}
			}
			
		} catch (MalformedURLException e) {
			LOG.info(e.toString());
		}

		return segments;
	}

	public static int countQueryParams(final String queryUrlStr) {

		int params = 0;
		
		try {
			URL queryTestUrl = URLFactory.createURL(queryUrlStr);			
			String query = queryTestUrl.getQuery();
			
			if (query != null && !query.isEmpty()) {
				// Both ";" and "&" separate parameters, e.g. "a=1&b=2;c" counts 3.
				params = query.split("[;&]").length;
			}
			
		} catch (MalformedURLException e) {
			LOG.info(e.toString());			
		}

		return params;
	}
	
	/**
	 * Get the components of the url protocol, host, path, query and fragment.
	 * 
	 * For example, http://host/a/2/3 becomes http/, host/, a/, 2/, 3
	 */
	public static List getPathComponents(final String urlstr) {
	
		List components = new ArrayList();
		
		try {
			
			URL url = URLFactory.createURL(urlstr);
			
			components.add(url.getProtocol() + "/");
			
			String hostString = url.getHost();
			int port = url.getPort();
			if (port != -1) {
				hostString += ":" + port;				
			}
			
			// Runs of slashes are collapsed first, so "//a" produces no empty component.
			String path = url.getPath().replaceAll("/+", "/");
			if (!path.isEmpty()) {
				// The host component ends with "/" only when a path follows.
				hostString += "/";
			}
			components.add(hostString);
			
			String parts[] = path.split("/");
			
			// parts[0] is the empty string before the leading slash and the last part is handled
			// as the filename, so the loop adds only the middle directories, e.g. "/a/2/3" adds
			// "a/" and "2/".
			for (int i = 1; i < parts.length - 1; i++) {
				parts[i] += "/";
				components.add(parts[i]);
			}
			
			String filename = null;
			if (parts.length > 1) {
				filename = parts[parts.length-1];
				
				// String.split drops trailing empty strings, so for "/a/b/" the last part is "b";
				// it becomes the directory "b/" and no filename remains.
				if (path.endsWith("/")) {
					components.add(filename + "/");
					filename = null;
				}
			}
			
			String query = url.getQuery();
			// The query and fragment are attached to the filename, or stand alone as "?q" or "#f"
			// when the path ends in a directory.
			if (query != null) {
				if (filename != null) {
					filename += "?" + query;			
				} else {
					filename = "?" + query;
				}
			}
			
			String fragment = url.getRef();
			if (fragment != null) {
				if (filename != null) {
					filename += "#" + fragment;			
				} else {
					filename = "#" + fragment;
				}
			}
			
			if (filename != null) {
				components.add(filename);
			}
			
		} catch (MalformedURLException e) {
			// createURL is the only call here that throws MalformedURLException, so a malformed
			// string logs a warning and yields an empty list.
			LOG.warn("Failed get path components for url '" + urlstr + "', " + e, e);
		}

		return components;
	}
	
	public static boolean isBlobUrl(final String url) {

		return url.startsWith("blob:");
	}
			
	
	/////////////////////////////
	// Encoding service methods
	/////////////////////////////	

	static URL stripDefaultHttpPort(final URL url) throws MalformedURLException {

		URL urlout = url;
		
		if ("http".equals(url.getProtocol())) {
			int port = (url.getPort() == 80) ? -1 : url.getPort();
			
			urlout = URLFactory.createURL(url.getProtocol(), url.getHost().toLowerCase(), port, url
					.getFile() + URLUtil.getRef(url));
		}

		return urlout;
	}

	static URL stripDefaultHttpsPort(final URL url) throws MalformedURLException {

		URL urlout = url;
		
		if ("https".equals(url.getProtocol())) {
			// Same as above for "https" and port 443; other ports are kept.
			int port = (url.getPort() == 443) ? -1 : url.getPort();
			
			urlout = URLFactory.createURL(url.getProtocol(), url.getHost().toLowerCase(), port, url
					.getFile() + URLUtil.getRef(url));
		}

		return urlout;
	}
	
	/*
	 * Drops the fragment unless it is a hashbang.
	 */
	static URL normalizeEmptyQuery(final URL url) throws MalformedURLException {
		// getFile carries path and query; the fragment is kept only for a hashbang, so "/p?x#top"
		// gives "/p?x" while "/p#!a" is unchanged.
		return URLFactory.createURL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile() + getFragmentSuffix(url));
	}	
	
	static URL lowercasePath(final URL url) throws MalformedURLException {

		// Dot segments are removed from the path alone; the query is re-attached unchanged, and
		// the letters of the path keep their case.
		String file = removeDotSegments(url.getPath());

		if (url.getQuery() != null) {
			file += "?" + url.getQuery();
		}

		return URLFactory.createURL(url.getProtocol(), url.getHost(), url.getPort(), file + URLUtil.getRef(url));
	}
	
	static URL ensureLeadingSlash(final URL url) throws MalformedURLException {
		String file = "";
		
		if (url.getFile() != null && !url.getFile().isEmpty()) {
			file = url.getFile();
		}
		
		// An empty or slash-less file gets a leading "/", e.g. an empty file gives "/" and "?x"
		// gives "/?x"; the host is also lowercased.
		if (!file.startsWith("/")) {
			file = "/" + file;
		}
		
		return URLFactory.createURL(url.getProtocol(), url.getHost().toLowerCase(), url.getPort(), file + URLUtil
				.getRef(url));
	}
	
	static URL toAsciiHost(final URL url)
			throws MalformedURLException, URISyntaxException {

		try {
			// IDN.toASCII turns Unicode labels into their ASCII (Punycode) form; its
			// IllegalArgumentException and index errors are rethrown as MalformedURLException so
			// callers deal with one type.
			String host = IDN.toASCII(url.getHost());					

			return URLFactory.createURL(url.getProtocol(), host, url.getPort(), url
					.getFile() + URLUtil.getRef(url));
		
		} catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
			throw new MalformedURLException(ex.getMessage());
		}
	}	
	
	static URL requireHttpScheme(final URL u) {
		
		URL foundUrl = u;
		
		// Case-sensitive test on the full string; any other scheme yields null, and only
		// non-mailto links are logged.
		boolean isValid = (foundUrl.toString().startsWith("http://") || foundUrl.toString().startsWith("https://"));
				
		if (!isValid) {
			if (!foundUrl.toString().startsWith("mailto:")) {			
				LOG.info("Link " + foundUrl.toString() + " is not http:// or https:// link, ignoring.");
			}
			foundUrl = null;
		}

		return foundUrl;		
	}		
	
	/**
	 * Whether the error message reports an unknown javascript or data protocol, e.g.:
	 * unknown protocol: javascript
	 * 
	 * The message may be preceded or followed by other text.
	 */
	static boolean isUnsupportedProtocolError(final String errorMsg) {
		// The phrases are matched anywhere in the message, so text around them does not matter.
		return (errorMsg != null &&
				(errorMsg.contains("unknown protocol: javascript") || errorMsg.contains(
						"unknown protocol: data")));
	}
	
	static String ensureHttpPrefix(final String rawLink){
		String url = rawLink;

		/**
		 * Convert any and all plain domains to http domains
		 * e.g., www.yahoo.com becomes http://www.yahoo.com
		 */
		if (rawLink.indexOf("://") == -1 && rawLink.indexOf("http://") == -1
				&& rawLink.indexOf("https://") == -1) {
			url = "http://" + rawLink;
		}
		
		return url;		
	}
	
	static URL resolveAgainst(final String relpath, final URL context) throws MalformedURLException {

		// CR, LF and tab characters are removed anywhere in the link before it is resolved against
		// the context URL.
		String path = relpath.replaceAll("\n", "");
		path = path.replaceAll("\r", "");
		path = path.replaceAll("\t", "");

		return URLFactory.createURL(context, path);
	}
	
	
	//////////////////////////////////
	// Private helper methods below
	/////////////////////////////////

	/**
	 * Remove the token and path up segment. Return the url fixed.
	 * Handles both the beginning, end and middle.
	 * 
	 * Example, removeSegment("/..", "/ab/c/de/../fg/") => "/ab/c/fg/"
	 *
	 * @param token string
	 * @param url string
	 * @return the url fixed
	 */
	private static String removeSegment(String token, String url) {
		while (url.contains(token)) {

			int idx1 = url.indexOf(token);			// the start of the token
			// Worked example with token "/.." on "/ab/c/de/../fg/": idx1 = 8, idx2 = 12 (past
			// "/../"); the last slash before idx1 is at 5, so idx1 = 6 and the result is "/ab/c/"
			// + "fg/".
			int idx2 = Math.min(idx1 + token.length() + 1, url.length());  // the index after the token and the following character
			
			String sub = url.substring(0, idx1);
			int slashIdx = sub.lastIndexOf('/');
			if (slashIdx != -1) {
				idx1 = slashIdx + 1;		// move past the slash, e.g., /m
			}
			// Keeps at least the first character, so "/../a" becomes "/" + "a" rather than losing
			// its leading slash.
			idx1 = Math.max(1, idx1);

			url = url.substring(0, idx1) + url.substring(idx2, url.length());
		}

		return url;
	}
	
	///////////////////////////
	// Path manipulation tools
	///////////////////////////	

	private static String removeDotSegments(final String urlstr) {

		/*
		 * remove all same-level segments
		 */
		String newstr = urlstr.replaceAll("/\\./", "/");
		
		/*
		 * remove all up-level segments
		 */
		newstr = removeSegment("../", removeSegment("/..", newstr));
		
		// "/./" is collapsed first, then each "/.." and then each remaining "../" is removed
		// together with the segment before it.
		return newstr;
	}	
	
	//////////////////////////
	// Url rewriter
	//////////////////////////

	private static URL applyRewriteRules(final List regexRules, final URL linkUrl)
			throws MalformedURLException {
		URL rewrittenUrl = null;
		
		String urlStr = linkUrl.toString();
		
		// Rules run in list order, each on the previous rule's output.
		for (int i = 0; i < regexRules.size(); i++) {
			SpiderURLRegexRule rule = (SpiderURLRegexRule) regexRules.get(i);
			
			try {
				urlStr = urlStr.replaceAll(rule.getRegex(), rule.getReplacement());
			} catch(RuntimeException e) {
				// An invalid pattern or replacement surfaces as a RuntimeException from replaceAll
				// and is rethrown as MalformedURLException.
				throw new MalformedURLException(e.getMessage());
			}
		}
		
		// The rewritten string is parsed again, so a rule that produces an invalid URL also
		// throws.
		rewrittenUrl = URLFactory.createURL(urlStr);
		
		return rewrittenUrl;
	}
	
	/*
	 * Parse the params and rebuild them with the configured parameters removed.
	 */
	private static String filterParams(final String path, final SpiderURLReWritingConfig config, final String delimiter) {
		
		StringBuilder keyBuffer = new StringBuilder();
		
		if (path != null) {
			
			// The delimiter is used as a regex; ";" and "&" have no special meaning there.
			String[] keys = path.split(delimiter);
			
			for (String key : keys) {
				String[] keyValue = key.split("=");

				if (keyValue.length > 0) {
					// Only the part before the first "=" is compared with the remove list, e.g.
					// "a=1&utm=2&b=3" with utm removed gives "a=1&b=3".
					if (!config.getRemoveParameters().contains(keyValue[0])) {
						keyBuffer.append(key);
						keyBuffer.append(delimiter);
					}
					
				} else {
					// Reached when split yields no parts (e.g. a key of "="); it is appended
					// without a delimiter.
					keyBuffer.append(key);
				}
			}
		}
		
		String filtered = keyBuffer.toString();			

		// Removes the delimiter left after the last kept pair; a null input gives "".
		filtered = filtered.replaceFirst(delimiter + "$", "");		
		
		return filtered;		
	}	
	
	// The matrix parameters within a path such as clinical;v=p2DqyaO00bsGKf69ki3IXg&g=4li6
	private static String filterMatrixParams(final String unfiltered, final SpiderURLReWritingConfig config) {
		
		String filtered = unfiltered;
		
		// Segments without ";" are returned untouched, so plain path segments are never filtered.
		if (filtered.contains(";")) {			
			filtered = filterParams(unfiltered, config, ";");
		}
		
		return filtered;		
	}	
	
	private static String filterPath(final String path, final SpiderURLReWritingConfig config) {

		StringBuilder sb = new StringBuilder();
		StringBuilder segment = new StringBuilder();

		if (path != null) {

			for (int i = 0; i < path.length(); i++) {

				char ch = path.charAt(i);

				// Each "/" flushes the pending segment through the matrix filter; consecutive
				// slashes are copied as they are.
				if (ch == '/') {
					if (segment.length() > 0) {
						sb.append(filterMatrixParams(segment.toString(), config));
						sb.append(path.charAt(i));
						segment = new StringBuilder();

					} else {
						sb.append(path.charAt(i));
					}

				} else {
					segment.append(path.charAt(i));
				}
			}

			// The text after the last slash, e.g. "file;x=1", is filtered here.
			if (segment.length() > 0) {
				sb.append(filterMatrixParams(segment.toString(), config));
			}
		}
		
		String pathout = sb.toString();
		
		return pathout;
	}
	
	private static String clearBareEquals(final String querystr) {

		String fixedQueryStr = querystr;
		
		// A query of just "=" is treated as empty.
		if ("=".equals(querystr)) {
			fixedQueryStr = "";
		}
		
		return fixedQueryStr;
	}
	

	/**
	 * Removes the configured parameters from the path and query of the url.
	 */	
	private static URL rebuildUrl(final URL url, final SpiderURLReWritingConfig config)
			throws MalformedURLException {

		URL finalUrl = null;
		
			String file = null;
			String query = url.getQuery();			

			// One delimiter is chosen for the whole query: any ";" means splitting on ";" only, so
			// "a=1&b=2;c=3" splits into "a=1&b=2" and "c=3". A null query goes through the "&"
			// branch and comes back as "".
			if (query != null && query.contains(";")) {
				query = filterParams(query, config, ";");
			} else {
				query = filterParams(query, config, "&");
			}

			query = clearBareEquals(query);

			file = filterPath(url.getPath(), config);
				
			boolean hasQuery = query.length() > 0;
			// The "?" is kept when parameters remain or when the original URL ended in a bare "?";
			// if every parameter was removed from a non-empty query, e.g. "?utm=1", the "?" is
			// dropped.
			boolean queryIsEmpty = (url.getQuery() != null && url.getQuery().length() == 0);
			
			if (hasQuery || queryIsEmpty) {
				file += "?" + query;					
			}

			finalUrl = URLFactory.createURL(url.getProtocol(), url.getHost(), url.getPort(), file + URLUtil.getRef(url));
			
	    return finalUrl;
	}
	
	private static URL toLowerCaseUrl(final URL linkUrl) throws MalformedURLException {
		
		// The entire URL string, path and query included, is lowercased and reparsed.
		URL url = URLFactory.createURL(linkUrl.toString().toLowerCase());
		return url;
	}	
	
	private static String getFragmentSuffix(final URL url) {
		String fragmentSuffix;

		// The fragment survives only as a hashbang, rebuilt as "#" plus the ref.
		if (AjaxUrls.hasHashbang(url)) {
			fragmentSuffix = "#" + url.getRef();
		} else {
			fragmentSuffix = "";
		}

		return fragmentSuffix;
	}
	
	private static boolean isAscii(final char ch) {
		
		int i = (int) ch;
		// Code 0x7F and below counts as ASCII.
		return (i <= 0x7F);
	}
	
}
