package seo.spider.util;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Makes text safe to show in Swing components that render HTML.
 */
public final class EncodingUtils {

	private EncodingUtils() {
	}

	/**
	 * Escapes the text and marks it as HTML, so that it shows as written whatever it contains,
	 * e.g. a file name with "&lt;html&gt;" in it.
	 */
	public static String encode(String text) {
		return "<html>" + StringEscapeUtils.escapeHtml4(text) + "</html>";
	}
}
