package seo.spider.docs;

import seo.spider.urls.SeoSpiderUrls;

/**
 * Links into the user guide that configuration panels show.
 */
public final class DocumentationLinks {

	private DocumentationLinks() {
	}

	public static String getExcludeGuideUrl() {
		return SeoSpiderUrls.getExcludeUrl();
	}
}
