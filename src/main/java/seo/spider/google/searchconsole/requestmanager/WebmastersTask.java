/*
 * Runnable queued by AsyncRequestManager.setWebmasters that hands the Webmasters client to the
 * delegate on the executor thread.
 */
package seo.spider.google.searchconsole.requestmanager;

import com.google.api.services.webmasters.Webmasters;

class WebmastersTask implements Runnable {

    final AsyncRequestManager manager;
    final Webmasters webmasters;

    WebmastersTask(AsyncRequestManager asyncManager, Webmasters webmasters) {
        this.manager = asyncManager;
        this.webmasters = webmasters;
    }

    @Override
    public void run() {
        manager.delegate.setWebmasters(webmasters);
    }

}
