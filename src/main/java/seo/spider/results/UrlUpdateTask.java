/*
 * Runnable that, when run, appends one SpiderURL to a SpiderURLList.
 */
package seo.spider.results;

import seo.spider.data.SpiderURL;

class UrlUpdateTask implements Runnable {

	final SpiderURL url;
	final SpiderURLList list;

	UrlUpdateTask(SpiderURLList list, SpiderURL url) {
		this.list = list;
		this.url = url;
	}

	@Override
	public void run() {
		list.appendUrl(url);
	}

}
