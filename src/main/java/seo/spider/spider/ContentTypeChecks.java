package seo.spider.spider;

import seo.spider.data.SpiderURL;

/**
 * Classifies resources by their Content-Type header, ignoring case and parameters such as the
 * charset. A missing content type matches nothing.
 */
public final class ContentTypeChecks {

	private ContentTypeChecks() {
	}

	public static boolean isHtmlContentType(String contentType) {
		return contains(contentType, "text/html") || contains(contentType, "application/xhtml+xml");
	}

	public static boolean isHtmlUrl(SpiderURL url) {
		return isHtmlContentType(url.getContentType());
	}

	public static boolean isCssUrl(SpiderURL url) {
		return contains(url.getContentType(), "text/css");
	}

	/**
	 * Matches text/javascript, application/javascript, application/x-javascript and the ecmascript
	 * types.
	 */
	public static boolean isJavascriptUrl(SpiderURL url) {
		return contains(url.getContentType(), "javascript") || contains(url.getContentType(), "ecmascript");
	}

	public static boolean isImageUrl(SpiderURL url) {
		return contains(url.getContentType(), "image/");
	}

	public static boolean isPdfUrl(SpiderURL url) {
		return contains(url.getContentType(), "application/pdf");
	}

	public static boolean isFlashUrl(SpiderURL url) {
		return contains(url.getContentType(), "application/x-shockwave-flash");
	}

	private static boolean contains(String contentType, String type) {
		return contentType != null && contentType.toLowerCase().contains(type);
	}
}
