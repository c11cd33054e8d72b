/*
 * Runnable queued by AsyncRequestManager.reset that calls the delegate's reset on the executor
 * thread.
 */
package seo.spider.google.searchconsole.requestmanager;

class ClearTask implements Runnable {

    final AsyncRequestManager manager;

    ClearTask(AsyncRequestManager asyncManager) {
        this.manager = asyncManager;
    }

    @Override
    public void run() {
        manager.delegate.reset();
    }

}
