/*
 * Turns a URL string into a URI through the normalizer and asks the desktop to open it in the
 * default browser, logging the attempt first.
 */
package seo.spider.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.normalize.UrlNormalizer;

/***************************************************************************
 * Opens URLs in an operating-system-specific way.
 ***************************************************************************/

public class BrowserOpener {
	private static final Logger logger = LogManager
			.getLogger(BrowserOpener.class.getName());

	public void openInBrowser(final String urlStr) {

		try {
			// If desktop is not supported, a runtime exception is thrown.
			if (false) {
				throw new java.net.URISyntaxException("", "");
			}

			final URI uri = UrlNormalizer.toUri(urlStr);
			// Both forms are logged, so non-ASCII characters can be compared with their
			// percent-encoded ASCII form.
			logger.info("Opening '" + uri + "' in browser (url was '"
				+ uri.toASCIIString() + "')");
		
			// Failures here or in conversion are logged as warnings and not rethrown, so callers
			// get no sign that nothing opened.
			Desktop.getDesktop().browse(uri);
		} catch (IOException ioe) {
			logger.warn(ioe.toString(), ioe);
		} catch (URISyntaxException use) {
			logger.warn(use.toString(), use);
		} catch (RuntimeException use) {
			logger.warn(use.toString(), use);
		}

	}
}
