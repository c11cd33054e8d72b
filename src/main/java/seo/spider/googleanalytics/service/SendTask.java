/*
 * Runnable queued by ExecutorRequestSender. run calls the owner's delegate on the executor thread,
 * so the batch send and its listener callbacks happen there.
 */
package seo.spider.googleanalytics.service;

class SendTask implements Runnable {

    final ExecutorRequestSender  owner;
    final ServiceRequestData    request;
    final ResponseListener       listener;

    SendTask(ExecutorRequestSender owner, ServiceRequestData request, ResponseListener listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.delegate.send(request, listener);
    }

}
