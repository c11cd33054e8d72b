package seo.spider.spider.render;

/**
 * Callbacks for a render: signalling completion and attaching or detaching the browser listeners.
 */
public interface RenderLifecycle {
    /**
     * In BrowserRenderer, each call releases one permit on the semaphore that renderPage waits on.
     */
    void signalDone();
    void attachListeners();
    void detachListeners();
}
