/*
 * Receives Search Console callbacks for one account and queues each one on the
 * ProgressAggregator's executor as its own task. Progress reaches updateProgress. Any results,
 * named or not, go through notifyFinished, which calls finish on them and then passes them to the
 * ResultsListener. Named results also make the spider listener's onMessage receive the observer's
 * account name and the key.
 */
package seo.spider.google.service;

import seo.spider.google.searchconsole.GSCResults;
import seo.spider.google.searchconsole.SiteListener;

import uk.co.mivotor.utils.utils.Progress;

class SearchConsoleRequestObserver implements SiteListener {
    final String accountName;
    final ProgressAggregator owner; // the parent ProgressAggregator

    public SearchConsoleRequestObserver(ProgressAggregator outer, String accountName) {
        this.owner = outer;
        this.accountName = accountName;
    }

    /** Each callback executes a task that notifies the ProgressAggregator. */
    @Override
    public void onProgress(Progress p) {
        this.owner.executor.execute(new SearchConsoleProgressTask(this, p));
    }

    @Override
    public void onResults(GSCResults gscResults) {
        this.owner.executor.execute(new SearchConsoleResultsTask(this, gscResults));
    }

    @Override
    public void onNamedResults(GSCResults gscResults, String key) {
        this.owner.executor.execute(new SearchConsoleResultsProgressTask(this, gscResults, key));
    }

    /** PA delegation. */
    final void notifyFinished(GSCResults gscResults) {
        ProgressAggregator.logger.info("GSCApiRequestObserver finished");
        // finish runs before the listener receives the results.
        gscResults.finish();
        this.owner.listener.onSearchConsoleResults(gscResults);
    }
}
