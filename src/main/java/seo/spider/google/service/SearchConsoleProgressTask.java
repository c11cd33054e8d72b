/*
 * Carries one Search Console progress update onto the aggregator's executor, where it is recorded
 * in ProgressAggregator under the observer's account name.
 */
package seo.spider.google.service;

import uk.co.mivotor.utils.utils.Progress;

class SearchConsoleProgressTask implements Runnable {
    final Progress progress;
    final SearchConsoleRequestObserver owner;

    SearchConsoleProgressTask(SearchConsoleRequestObserver outer, Progress p) {
        this.owner = outer;
        this.progress = p;
    }

    /** Run from owner.executor.execute in owner.onProgress */
    @Override
    public void run() {
        owner.owner.updateProgress(owner.accountName, progress);
    }
}
