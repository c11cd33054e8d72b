/*
 * A single call that runs a query and reports the outcome to the given handler.
 */
package seo.spider.google.searchconsole.service;

public interface GscRequestSender {
    public void send(GscRequestData requestData, GscResultHandler resultHandler);
}
