/*
 * Delivers an unnamed Analytics table on the executor through the observer's notifyFinished, which
 * forwards it to the ResultsListener.
 */
package seo.spider.google.service;

import seo.spider.googleanalytics.GAMetricsTable;

class AnalyticsTableTask implements Runnable {
    final GAMetricsTable table;
    final AnalyticsRequestObserver owner;

    AnalyticsTableTask(AnalyticsRequestObserver outer, GAMetricsTable t) {
        this.owner = outer;
        this.table = t;
    }

    /** Run from owner.executor.execute in owner.onMetricsTable */
    @Override
    public void run() {
        owner.notifyFinished(table);
    }
}
