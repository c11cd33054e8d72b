/*
 * Runnable queued by AsyncRequestManager.stop that calls the delegate's stop on the executor
 * thread.
 */
package seo.spider.google.searchconsole.requestmanager;

class ResetTask implements Runnable {

    final AsyncRequestManager manager;

    ResetTask(AsyncRequestManager asyncManager) {
        this.manager = asyncManager;
    }

    @Override
    public void run() {
        manager.delegate.stop();
    }

}
