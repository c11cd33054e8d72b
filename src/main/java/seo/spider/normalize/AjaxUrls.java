package seo.spider.normalize;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import uk.co.mivotor.utils.urlutil.URLFactory;

/** 
 * Static utilities for the AJAX crawling scheme.
 * Converts URLs with hashbangs (#!) into _escaped_fragment_ URLs.
 */
public class AjaxUrls {

	/**
	 * Converts a URL with a hashbang into an escaped fragment version.
	 * 
	 * @return the _escaped_fragment_ URL if a hashbang is found, otherwise the given URL
	 * @throws URISyntaxException
	 * @throws MalformedURLException
	 */
	public static URL toEscapedFragment(final URL url) throws URISyntaxException,
			MalformedURLException {

		if (hasHashbang(url)) {
			return URLFactory.createURL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath() + fragmentToQuery(url.getQuery(), url.getRef()));

		}
		
		return url;
	}

	public static String toEscapedFragment(final String urlstr)
			throws URISyntaxException, MalformedURLException {
		return toEscapedFragment(URLFactory.createURL(urlstr)).toString();
	}
	
	public static String addEscapedFragmentParam(final String urlstr)
			throws URISyntaxException, MalformedURLException {
		return addEscapedFragmentParam(URLFactory.createURL(urlstr)).toString();
	}
	
	/**
	 * Create a non-standard URL with "_escaped_fragment_=" added.
	 * 
	 * @return AJAX URL
	 * @throws URISyntaxException
	 * @throws MalformedURLException
	 */
	public static URL addEscapedFragmentParam(final URL url) 
			throws URISyntaxException, MalformedURLException {
		
		// The parameter is always appended, even if one is already present, and any fragment is
		// dropped.
		return URLFactory.createURL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath() + joinQuery(url.getQuery(), "_escaped_fragment_="));
	}

	public static boolean hasHashbang(final String url) {
		
		try {
			// Only a malformed URL is reported as false; no exception reaches the caller.
			return hasHashbang(URLFactory.createURL(url));			
		} catch (MalformedURLException e) {
			// return failure below
		}
		
		return false;
	}	
	
	public static boolean hasHashbang(final URL url) {

		// getRef excludes the '#', so "#!x" gives "!x". A bare "#" gives an empty ref and returns
		// false.
		return (null != url.getRef() && url.getRef().indexOf("!") == 0);
	}

	/**
	 * Rejects URLs that already contain an _escaped_fragment_.
	 * 
	 * @return the URL from the parameter or null if matches
	 */
	public static URL rejectEscapedFragment(URL url) {
		
		// A case-insensitive match anywhere in the URL, host and path included, rejects it. A null
		// URL passes through as null.
		if (null != url && url.toString().toLowerCase().contains("_escaped_fragment_")) {
			url = null;
		}
		return url;
	}
	
	private static String fragmentToQuery(final String query,
			final String fragment) {
		// hasHashbang guarantees the ref starts with '!', so replaceFirst always replaces that
		// leading character.
		return joinQuery(query, percentEncodeUnsafe(fragment.replaceFirst("!", "_escaped_fragment_=")));
	}

	/**
	 * Values are boxed Integers, so lookups must cast the char to int to match.
	 */
	private static Set getUnsafeChars() {
		Set chars = new HashSet();

		// control characters (0-31)
		for(int i = 0; i < 32; i++) {
			chars.add(i);
		}

		chars.add( 35 ); // #
		chars.add( 37 ); // %
		chars.add( 38 ); // ampersand
		chars.add( 43 ); // plus
		
		// upper ascii
		for(int i = 127; i < 255; i++) {
			chars.add(i);
		}
		
		return chars;
	}

	private static String percentEncodeUnsafe(String fragment) {

		Set unsafeChars = getUnsafeChars();
		StringBuilder sb = new StringBuilder();

		for(int i=0; i < fragment.length(); i++) {
			char c = fragment.charAt(i);
			
			if (unsafeChars.contains((int)c)) {
				sb.append("%");
				// Hex digits are lowercase and padded to two digits, e.g. '#' (35) becomes %23. Characters
				// not in the set are copied unchanged.
				if (c < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(c));
			} else {
				sb.append(c);
			}
		}

		return sb.toString();
	}

	private static String joinQuery(final String query, final String fragment) {

		StringBuilder sb = new StringBuilder();
		// The result always starts with '?'. An existing query comes first. A present but empty
		// query yields "?&" before the fragment.
		sb.append("?");
		
		if (null != query) {
			sb.append(query);
			sb.append("&");
		}

		sb.append(fragment);
		return sb.toString();
	}

}
