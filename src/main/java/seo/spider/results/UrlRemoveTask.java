/*
 * Runnable that, when run, removes one SpiderURL from a SpiderURLList.
 */
package seo.spider.results;

import seo.spider.data.SpiderURL;

class UrlRemoveTask implements Runnable {

	final SpiderURL url;
	final SpiderURLList list;

	UrlRemoveTask(SpiderURLList list, SpiderURL url) {
		this.list = list;
		this.url = url;
	}

	@Override
	public void run() {
		list.removeUrl(url);
	}

}
