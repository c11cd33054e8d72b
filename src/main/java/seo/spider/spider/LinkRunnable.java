/*
 * Packages a SpiderListener.onLoadedResource call with its LoadedResource as a Runnable, so it can
 * be run later or on another thread.
 */
package seo.spider.spider;

public class LinkRunnable implements Runnable {
    private SpiderListener listener;
    private LoadedResource link;

    public LinkRunnable(SpiderListener listener, LoadedResource link) {
        this.listener = listener;
        this.link = link;
    }

    @Override
    public void run() {
        listener.onLoadedResource(link);
    }
}
