/*
 * Callbacks for browser allocation, release and pool clearing.
 */
package seo.spider.spider.render;

public interface BrowserInstanceListener {
    void onBrowserAllocated(BrowserInstance browser);
    void onBrowserReleased(BrowserInstance browser);
    void onPoolCleared();
}
