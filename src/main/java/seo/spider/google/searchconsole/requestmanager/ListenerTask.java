/*
 * Runnable queued by AsyncRequestManager.setListener that hands the site listener to the delegate
 * on the executor thread, so it lands in order with the other queued calls.
 */
package seo.spider.google.searchconsole.requestmanager;

import seo.spider.google.searchconsole.SiteListener;

class ListenerTask implements Runnable {

    final AsyncRequestManager manager;
    final SiteListener listener;

    ListenerTask(AsyncRequestManager asyncManager, SiteListener listener) {
        this.manager = asyncManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.delegate.setListener(listener);
    }

}
