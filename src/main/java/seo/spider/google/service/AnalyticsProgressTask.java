/*
 * Carries one Analytics progress update onto the aggregator's executor, where it is recorded in
 * ProgressAggregator under the observer's account name.
 */
package seo.spider.google.service;

import uk.co.mivotor.utils.utils.Progress;

class AnalyticsProgressTask implements Runnable {
    final Progress progress;
    final AnalyticsRequestObserver owner;

    AnalyticsProgressTask(AnalyticsRequestObserver outer, Progress p) {
        this.owner = outer;
        this.progress = p;
    }

    /** Run from owner.executor.execute in owner.onProgress */
    @Override
    public void run() {
        owner.owner.updateProgress(owner.accountName, progress);
    }
}
