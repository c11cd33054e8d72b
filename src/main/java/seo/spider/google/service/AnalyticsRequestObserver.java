/*
 * Receives Analytics callbacks for one account and hands each one to the ProgressAggregator's
 * executor as a separate task, so no work runs on the calling thread. Progress goes to
 * ProgressAggregator.updateProgress. Any metrics table, named or not, reaches notifyFinished,
 * which passes it to the aggregator's ResultsListener. A named table also makes the spider
 * listener's onMessage receive the observer's account name and the key.
 */
package seo.spider.google.service;

import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.googleanalytics.AnalyticsListener;

import uk.co.mivotor.utils.utils.Progress;

class AnalyticsRequestObserver implements AnalyticsListener {
    final String accountName;
    final ProgressAggregator owner; // the parent ProgressAggregator. not an inner class.

    public AnalyticsRequestObserver(ProgressAggregator outer, String accountName) {
        this.owner = outer;
        this.accountName = accountName;
    }


    /** Each callback executes a task that notifies the ProgressAggregator. */
    @Override
    public void onProgress(Progress p) {
        this.owner.executor.execute(new AnalyticsProgressTask(this, p));
    }

    @Override
    public void onMetricsTable(GAMetricsTable t) {
        this.owner.executor.execute(new AnalyticsTableTask(this, t));
    }

    @Override
    public void onNamedMetricsTable(GAMetricsTable t, String key) {
        this.owner.executor.execute(new AnalyticsTableProgressTask(this, t, key));
    }

    /** PA delegation. */
    final void notifyFinished(GAMetricsTable t) {
        ProgressAggregator.logger.info("GAApiRequestObserver finished");
        this.owner.listener.onAnalyticsResults(t);
    }
}
