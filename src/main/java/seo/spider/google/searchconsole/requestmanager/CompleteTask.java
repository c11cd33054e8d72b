/*
 * Runnable queued by AsyncRequestManager.cancel that calls the delegate's cancel on the executor
 * thread.
 */
package seo.spider.google.searchconsole.requestmanager;

class CompleteTask implements Runnable {

    final AsyncRequestManager manager;

    CompleteTask(AsyncRequestManager asyncManager) {
        this.manager = asyncManager;
    }

    @Override
    public void run() {
        manager.delegate.cancel();
    }

}
