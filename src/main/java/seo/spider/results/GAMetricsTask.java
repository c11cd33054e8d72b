/*
 * Runnable that, when run, has the list's factory apply a Google Analytics metrics table, passing
 * along the list's listener.
 */
package seo.spider.results;

import seo.spider.googleanalytics.GAMetricsTable;

class GAMetricsTask implements Runnable {

	final SpiderURLList		list;
	final GAMetricsTable	table;

	GAMetricsTask(SpiderURLList list, GAMetricsTable table) {
		this.list = list;
		this.table = table;
	}

	@Override
	public void run() {
		list.factory.updateAnalyticsResults(table, list.listener);
	}

}
