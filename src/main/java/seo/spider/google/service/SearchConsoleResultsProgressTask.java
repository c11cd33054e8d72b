/*
 * Delivers named Search Console results on the executor. The results go to the ResultsListener
 * first, and then the spider listener gets onMessage with the observer's account name and the key,
 * which is held in the accountName field.
 */
package seo.spider.google.service;

import seo.spider.google.searchconsole.GSCResults;

class SearchConsoleResultsProgressTask implements Runnable {
    final GSCResults results;
    final String accountName;
    final SearchConsoleRequestObserver owner;

    SearchConsoleResultsProgressTask(SearchConsoleRequestObserver outer, GSCResults results, String accountName) {
        this.owner = outer;
        this.results = results;
        this.accountName = accountName;
    }

    /** Run from owner.executor.execute in owner.onNamedResults */
    @Override
    public void run() {
        owner.notifyFinished(results);
        owner.owner.spider.onMessage(owner.accountName, accountName);
    }
}
