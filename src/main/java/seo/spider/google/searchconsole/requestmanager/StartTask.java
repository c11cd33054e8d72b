/*
 * Runnable queued by AsyncRequestManager.start that calls the delegate's start on the executor
 * thread.
 */
package seo.spider.google.searchconsole.requestmanager;

class StartTask implements Runnable {

    final AsyncRequestManager manager;

    StartTask(AsyncRequestManager asyncManager) {
        this.manager = asyncManager;
    }

    @Override
    public void run() {
        manager.delegate.start();
    }

}
