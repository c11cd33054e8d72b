/*
 * Forwards crawl results to another PageResultListener until disable is called, after which both
 * callbacks are silently dropped. Nothing re-enables it, so results arriving after disable are
 * lost, not queued.
 */
package seo.spider.spider;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotTestResult;

public class ToggleableListener implements PageResultListener {

    final PageResultListener delegate;
    private boolean enabled;

    public ToggleableListener(PageResultListener l) {
        this.delegate = l;
        this.enabled = true;
    }

    @Override
    public void onPageCrawled(SpiderURL url, LinkedList links, List resources, byte[] body) {
        if (enabled) delegate.onPageCrawled(url, links, resources, body);
    }

    @Override
    public void onPageBlocked(SpiderURL url, RobotTestResult result) {
        if (enabled) delegate.onPageBlocked(url, result);
    }

    public void disable() {
        this.enabled = false;
    }
}
