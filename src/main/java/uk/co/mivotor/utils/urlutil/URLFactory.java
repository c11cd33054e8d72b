package uk.co.mivotor.utils.urlutil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The one place URLs are built. Every method throws MalformedURLException so callers handle a bad
 * address where they make it.
 */
public class URLFactory {

	private URLFactory() {
	}

	public static URL createURL(final String spec) throws MalformedURLException {
		return new URL(spec);
	}

	/**
	 * Resolves spec against the context URL, as a link on the context page would be.
	 */
	public static URL createURL(final URL context, final String spec) throws MalformedURLException {
		return new URL(context, spec);
	}

	/**
	 * The file may carry a query and a "#ref", which end up in the URL's query and ref.
	 */
	public static URL createURL(final String protocol, final String host, final int port, final String file)
			throws MalformedURLException {
		return new URL(protocol, host, port, file);
	}

	/**
	 * As createURL, for a plain path: a path without its leading slash gets one, so it can never
	 * run into the host name.
	 */
	public static URL createURLSafeFile(final String protocol, final String host, final int port, final String file)
			throws MalformedURLException {
		String safeFile = file;
		if (!safeFile.isEmpty() && !safeFile.startsWith("/")) {
			safeFile = "/" + safeFile;
		}
		return new URL(protocol, host, port, safeFile);
	}
}
