package seo.spider.util;

import org.apache.commons.lang3.StringUtils;

public final class TextUtils {

	private TextUtils() {
	}

	/**
	 * Puts text on one line for display: runs of white space, line breaks included, become one
	 * space, and the ends are trimmed.
	 */
	public static String format(String text) {
		return StringUtils.normalizeSpace(text);
	}
}
