/*
 * Immutable pair built by QueueManager.popUrl: the SpiderURL just moved into the active map and
 * the root URL it was reached from, as looked up in the root map.
 */
package seo.spider.spider;

import seo.spider.data.SpiderURL;

public class QueuedUrlData {
	private final SpiderURL spiderUrl;
	private final String encodedRootUrl;
	
	public QueuedUrlData(SpiderURL spiderUrl, String encodedRootUrl) {
		this.spiderUrl= spiderUrl;
		this.encodedRootUrl= encodedRootUrl;
	}

	public SpiderURL getSpiderUrl() {
		return spiderUrl;
	}

	public String getEncodedRootUrl() {
		return encodedRootUrl;
	}

	@Override
	public String toString() {
		return "QueuedURLData [mSpiderURL=" + spiderUrl + ", mEncodedRootUrl=" + encodedRootUrl + "]";
	}

}
