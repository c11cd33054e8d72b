/*
 * Runnable queued by GscRequestExecutor.send that runs the blocking send on the executor's thread
 * with the original request and callback.
 */
package seo.spider.google.searchconsole.service;

class GscRequestTask implements Runnable {

    final GscRequestData request;
    final GscResultHandler callback;
    final GscRequestExecutor service;

    GscRequestTask(GscRequestExecutor service, GscRequestData request, GscResultHandler callback) {
        this.service = service;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        service.sender.send(request, callback);
    }

}
