/*
 * Base idle state. Starting a crawl builds robots handling, a queue of the start URLs and a
 * progress tracker, bundles them into SpiderStateData and hands the owner a new ActiveState. From
 * idle, the owner can also move to states that read a saved crawl or SERP data, and requests to
 * load a resource are refused.
 */
package seo.spider.spider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.google.service.ProgressAggregator;
import seo.spider.robots.QueryHandler;
import seo.spider.robots.RobotsFactory;
import seo.spider.spider.render.WindowControllerHolder;

public class SpiderIdleState extends SpiderState {

    private static final Logger LOGGER = LogManager.getLogger(SpiderIdleState.class.getName());

    public SpiderIdleState(SpiderCallbacks owner, String name) {
        super(owner, name);
    }

    @Override
    public void onStartSpider(SpiderStartData startData) {
        LOGGER.info("Starting to spider " + describeUrls(startData.getUrls()));
        LOGGER.info("Config " + startData.getConfig());

        // The render window is shown and sized before crawling and titled with the configured user
        // agent.
        WindowControllerHolder.getController().show();
        WindowControllerHolder.getController().setTitle(
                startData.getConfig().getPersistableState().mUserAgentConfig.getUserAgent());
        WindowControllerHolder.getController().setSize(startData.getConfig().getCrawlConfig().getWindowSize());


        QueryHandler queryHandler = RobotsFactory.create(startData.getConfig());

        // The queue also receives the results' count buckets, taken from the statistics of the
        // same results object that the tracker uses.
        QueueManager queue = new QueueManager(
                startData.getUrlStrings(),
                startData.getConfig(),
                startData.getResults().getStatistics().getCountBuckets()
        );

        ProgressAggregator progressAggregator =
                startData.getGoogleService().createTracker(
                        owner.getRenderExecutor(),
                        startData.getContext(),
                        startData.getResults()
                );

        // A single SpiderStateData carries the queue, the robots handler and the tracker into
        // ActiveState.
        SpiderStateData data = new SpiderStateData(
                startData,
                queryHandler,
                queue,
                progressAggregator
        );

        ActiveState activeState = new ActiveState(owner, data);

        // Accounts are told the start URLs before the owner switches to the active state.
        startData.getGoogleService().onAccountsSelected(startData.getUrlStrings());

        owner.handleResult(activeState);
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onEnter() {
        LOGGER.info("Spider is currently idle, nothing to debug");
    }

    @Override
    public void onReadStateFromDisk(ReadFromDiskData data) {
        ReadingStateFromDiskState readingState = new ReadingStateFromDiskState(owner, data);
        owner.handleResult(readingState);
    }

    @Override
    public void onReadSerpData(SpiderSerpData data) {
        ReadingSerpDataState readState = new ReadingSerpDataState(owner, data);
        owner.handleResult(readState);
    }

    @Override
    public void onCanLoadResource(String url, ResourceLoadCallback callback) {
        // Always answers false, so no resource loads while idle.
        callback.canLoadResource(false);
    }

}
