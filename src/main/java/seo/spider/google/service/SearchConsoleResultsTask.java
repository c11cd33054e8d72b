/*
 * Delivers unnamed Search Console results on the executor through the observer's notifyFinished,
 * which finishes them and forwards them.
 */
package seo.spider.google.service;

import seo.spider.google.searchconsole.GSCResults;

class SearchConsoleResultsTask implements Runnable {
    final GSCResults results;
    final SearchConsoleRequestObserver owner;

    SearchConsoleResultsTask(SearchConsoleRequestObserver outer, GSCResults results) {
        this.owner = outer;
        this.results = results;
    }

    /** Run from owner.executor.execute in owner.onResults */
    @Override
    public void run() {
        owner.notifyFinished(results);
    }
}
