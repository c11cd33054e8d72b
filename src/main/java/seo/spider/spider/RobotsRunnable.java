/*
 * Packages a SpiderListener.onRobotsBlocked call with its RobotsBlockedInfo as a Runnable, for
 * deferred or cross-thread delivery.
 */
package seo.spider.spider;

public class RobotsRunnable implements Runnable {

    private SpiderListener listener;
    private RobotsBlockedInfo info;

    public RobotsRunnable(SpiderListener listener, RobotsBlockedInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.onRobotsBlocked(info);
    }
}
