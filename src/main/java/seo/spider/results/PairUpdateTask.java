/*
 * Runnable that, when run, calls list.insertUrlBefore with sourceUrl and targetUrl in that order,
 * so the insertion can be handed to whoever runs it.
 */
package seo.spider.results;

import seo.spider.data.SpiderURL;

class PairUpdateTask implements Runnable {

	final SpiderURLList	list;
	final SpiderURL		sourceUrl;
	final SpiderURL		targetUrl;

	PairUpdateTask(SpiderURLList list, SpiderURL sourceUrl, SpiderURL targetUrl) {
		this.list = list;
		this.sourceUrl = sourceUrl;
		this.targetUrl = targetUrl;
	}

	@Override
	public void run() {
		list.insertUrlBefore(sourceUrl, targetUrl);
	}

}
