/*
 * Turns the asynchronous robots.txt query into a blocking yes/no answer for one URL at a time.
 * isUrlAllowed sends a query whose callback is this object, then waits on a semaphore until
 * onAllowed or onDisallowed sets completed and releases it. Disallowed URLs that blockByRobots
 * accepts are kept in results, which the renderer later reports alongside the URLs it tracked.
 */
package seo.spider.spider.render;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderCrawlConfig;
import seo.spider.data.SpiderURL;
import seo.spider.robots.QueryHandler;
import seo.spider.robots.RobotTestResult;
import seo.spider.robots.RobotsCallback;
import seo.spider.robots.RobotsQuery;
import seo.spider.spider.SiteUrlMatcher;
import seo.spider.spider.SpiderUrlHelper;
import seo.spider.normalize.UrlNormalizer;

public class RobotsChecker implements RobotsCallback {

    private final static Logger logger = LogManager.getLogger(RobotsChecker.class);

    private final List results;

    private final QueryHandler taskQueue;
    private final SiteUrlMatcher spider;
    private final SpiderCrawlConfig config;

    /**
     * Starts with no permits so isUrlAllowed waits for the callback; a callback that arrives
     * before acquire leaves its permit behind, so the answer is not lost.
     */
    private final Semaphore resultSemaphore = new Semaphore(0);

    private boolean completed = false;
    /**
     * Read by onDisallowed to build the blocked SpiderURL, so checks on one instance must not
     * overlap.
     */
    private String currentUrl = "";

    public RobotsChecker(QueryHandler taskQueue, SiteUrlMatcher spider,
                         SpiderCrawlConfig config) {
        this.results = new ArrayList<>();
        this.taskQueue = taskQueue;
        this.spider = spider;
        this.config = config;
    }

    public List getResults() {
        return this.results;
    }

    public boolean isUrlAllowed(String url) {

        currentUrl = url;

        // blob: URLs skip the robots query and count as allowed here; whether they load is decided
        // by the caller's own blob setting.
        if (UrlNormalizer.isBlobUrl(currentUrl)) {
            completed = true;
        } else {
            RobotsQuery query = new RobotsQuery(url, false, this);
            taskQueue.handle(query);

            try {
                resultSemaphore.acquire();
            } catch (InterruptedException e) {
                logger.error("sem acquire failed ", e);
                // The answer for this URL is still owed; wait for it so it is not taken by the next
                // check, then keep the interrupt for the caller.
                resultSemaphore.acquireUninterruptibly();
                Thread.currentThread().interrupt();
            }
        }

        return completed;
    }

    @Override
    public void onAllowed(RobotTestResult result) {
        completed = true;
        resultSemaphore.release();
    }

    @Override
    public void onDisallowed(RobotTestResult result) {

        SpiderURL blocked = new SpiderURL(currentUrl);
        blocked.setInternal(spider.matchesEncodedUrl(currentUrl));

        if (SpiderUrlHelper.blockByRobots(result, config, blocked)) {
            this.results.add(blocked);
        }

        completed = false;
        resultSemaphore.release();
    }
}
