package seo.spider.seoelements;

import seo.spider.data.SpiderURL;

/**
 * A test that a URL passes or fails, with a description of the URLs that pass it.
 */
public interface UrlFilter {

	boolean accepts(SpiderURL url);

	String getDescription();
}
