/*
 * Sends one request and reports its outcome to the given listener.
 */
package seo.spider.googleanalytics.service;

public interface RequestSender {

    public void send(ServiceRequestData data, ResponseListener listener);

}
