/*
 * Adapts a SpiderListener to Runnable so an executor can invoke its onFinish.
 */
package seo.spider.spider;

public class ActionRunnable implements Runnable {
    SpiderListener task;

    public ActionRunnable(SpiderListener task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.onFinish();
    }
}
