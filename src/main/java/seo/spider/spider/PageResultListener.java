/*
 * Receives each crawled page with its links to follow, the resources to render and the body bytes,
 * or notice that robots.txt blocked it.
 */
package seo.spider.spider;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotTestResult;

public interface PageResultListener {
    void onPageCrawled(SpiderURL url, LinkedList links, List resources, byte[] bytes);

    void onPageBlocked(SpiderURL url, RobotTestResult result);
}
