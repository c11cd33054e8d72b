/*
 * Routes one robots check result: when allowed, the PageCrawler is handed to the executor to run
 * on a pool thread; when disallowed, the crawler's onRobotsBlocked is called directly on the
 * calling thread.
 */
package seo.spider.spider;

import java.util.concurrent.ExecutorService;

import seo.spider.robots.RobotTestResult;
import seo.spider.robots.RobotsCallback;

public class ExecutorDispatcher implements RobotsCallback {

    ExecutorService executor;
    PageCrawler worker;
    public ExecutorDispatcher(ExecutorService executor, PageCrawler worker) {
        this.executor=executor;
        this.worker=worker;
    }

    @Override
    public void onAllowed(RobotTestResult result) {
        executor.execute(worker);        
    }

    @Override
    public void onDisallowed(RobotTestResult result) {
        worker.onRobotsBlocked(result);
    }

}
