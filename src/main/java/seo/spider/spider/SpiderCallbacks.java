/*
 * Gives crawl components access to the running spider: result handling, the page listener, the
 * crawl and render executors, stop control, running state and result storage.
 */
package seo.spider.spider;

import java.util.concurrent.ExecutorService;

public interface SpiderCallbacks {
    void handleResult(SpiderState spiderState);
    PageResultListener getListener();

    ExecutorService getExecutor();

    ExecutorService getRenderExecutor();

    void stop();

    boolean isRunning();

    ResultListener getStorage();
}
