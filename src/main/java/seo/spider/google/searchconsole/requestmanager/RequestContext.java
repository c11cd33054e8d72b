/*
 * Gives request states a way to switch the current state and to reach the shared sender and the
 * cancellable result handler.
 */
package seo.spider.google.searchconsole.requestmanager;

import seo.spider.google.searchconsole.service.GscRequestSender;

public interface RequestContext {
    public void setState(RequestState state);    
    public GscRequestSender getSender();
    public CancellableResultHandler getResultHandler();
}
