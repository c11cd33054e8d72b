package seo.spider.seoelements;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import seo.spider.results.SpiderURLList;

/**
 * The custom filter lists, by filter label, and the count of URLs they were tested on: the part
 * of the custom element that is saved with a crawl.
 */
public class CustomSEOElementPersistableState implements Serializable {

	private static final long serialVersionUID = 1L;

	public Map<String, SpiderURLList> mMap = new HashMap<String, SpiderURLList>();

	public int mAllCount;
}
