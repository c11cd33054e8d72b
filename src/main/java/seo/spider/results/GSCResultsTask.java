/*
 * Runnable that, when run, has the list's factory apply Search Console results, passing the list's
 * listener along with them.
 */
package seo.spider.results;

import seo.spider.google.searchconsole.GSCResults;

class GSCResultsTask implements Runnable {

	final SpiderURLList	list;
	final GSCResults results;

	GSCResultsTask(SpiderURLList list, GSCResults results) {
		this.list = list;
		this.results = results;
	}

	@Override
	public void run() {
		list.factory.updateSearchConsoleResults(results, list.listener);
	}

}
