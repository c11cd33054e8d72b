/*
 * Packages a SpiderListener.onProjectLoadError call with its ProjectLoadError as a Runnable, for
 * deferred or cross-thread delivery.
 */
package seo.spider.spider;

public class ResultRunnable implements Runnable {

    private SpiderListener listener;
    private ProjectLoadError error;

    public ResultRunnable (SpiderListener listener, ProjectLoadError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run () {
        listener.onProjectLoadError(error);
    }

}
