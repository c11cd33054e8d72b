/*
 * Holds the shared SpiderStateData while the crawl is stopped. Resume hands it to an ActiveState,
 * and saving hands it to the writing state. Clear moves to the no-data idle state and passes no
 * context on. Re-spider and removal work on the results and the queue directly and stay paused.
 * Any page still in flight is put back on the queue instead of being recorded.
 */
package seo.spider.spider;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotTestResult;

/**
 * State of a stopped crawl that still has URLs to go. No new URL starts; pages still in flight
 * go back to the queue and are crawled again on resume.
 */
public class PausedState extends SpiderState {

    private static final Logger logger = LogManager.getLogger(PausedState.class.getName());

    private final SpiderStateData context;

    public PausedState(SpiderCallbacks owner, SpiderStateData context) {
        super(owner, "SpiderPausedState");
        this.context = context;
    }

    @Override
    public void onEnter() {
        logger.info("Spider is paused, " + context.getQueue().getCounts());
        context.getQueue().logActiveUrls();
    }

    @Override
    public void onResume() {
        // The Google services are resumed before ActiveState takes over the same context.
        context.getStartData().getGoogleService().resumeAll();
        owner.handleResult(new ActiveState(owner, context));
    }

    @Override
    public void onClear() {
        owner.handleResult(new SpiderNoDataIdleState(owner));
    }

    @Override
    public void onRespider(ReSpiderData respiderData) {
        // Results are removed first and the URLs are then requeued, so their old results are gone
        // while they wait for the resume.
        context.getStartData().getResults().removeUrls(respiderData.getUrlsToRespider());
        context.getQueue().requeueAll(respiderData.getUrlsToRespider());
    }

    @Override
    public void onRemove(ReSpiderData respiderData) {
        // Unlike a re-spider, removal leaves the queue unchanged.
        context.getStartData().getResults().removeUrls(respiderData.getUrlsToRespider());
    }

    @Override
    public void onWriteStateToDisk(File file) {
        owner.handleResult(new WritingStateToDiskState(owner, context, file));
    }

    @Override
    public void onSpiderTaskComplete(SpiderURL url, LinkedList linksToSpider, List resourcesToRender, byte[] data) {
        // The page's links, resources and body are discarded, and the URL moves from the active
        // list back to the queue so it is fetched again after the resume.
        context.getQueue().requeueActiveUrl(url);
    }

    @Override
    public void onSpiderTaskSkipped(SpiderURL url, RobotTestResult answer) {
        // A robots-blocked answer is discarded the same way and the URL is requeued.
        context.getQueue().requeueActiveUrl(url);
    }

    @Override
    public void onIdle() {
        // the periodic update has nothing to report while paused
    }
}
