/*
 * Delivers a named Analytics table on the executor. The table goes to the ResultsListener first,
 * and then the spider listener gets onMessage with the observer's account name and the key, which
 * this class stores in its accountName field.
 */
package seo.spider.google.service;

import seo.spider.googleanalytics.GAMetricsTable;

class AnalyticsTableProgressTask implements Runnable {
    final GAMetricsTable table;
    final String accountName;
    final AnalyticsRequestObserver owner;

    AnalyticsTableProgressTask(AnalyticsRequestObserver outer, GAMetricsTable t, String accountName) {
        this.owner = outer;
        this.table = t;
        this.accountName = accountName;
    }

    /** Run from owner.executor.execute in owner.onNamedMetricsTable */
    @Override
    public void run() {
        owner.notifyFinished(table);
        owner.owner.spider.onMessage(owner.accountName, accountName);
    }
}
