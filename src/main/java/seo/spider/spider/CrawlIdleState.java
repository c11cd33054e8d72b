/*
 * Idle state entered after a crawl that keeps the crawl's SpiderStateData, so URLs can be
 * respidered, removed or saved. Respidering and saving each hand the owner a new state through
 * handleResult.
 */
package seo.spider.spider;

import java.io.File;

public class CrawlIdleState extends SpiderIdleState {

    private SpiderStateData stateData;

    public CrawlIdleState(SpiderCallbacks owner, SpiderStateData stateData) {
        super(owner, "SpiderCrawlIdleState");
        this.stateData = stateData;
    }

    @Override
    public void onRespider(ReSpiderData urls) {
        // Old results for these URLs are removed before they are requeued, and the switch to
        // ActiveState then works from the same shared queue.
        stateData.getStartData().getResults().removeUrls(urls.getUrlsToRespider());
        stateData.getQueue().requeueAll(urls.getUrlsToRespider());
        owner.handleResult(new ActiveState(owner, stateData));
    }

    @Override
    public void onRemove(ReSpiderData cancelledUrls) {
        stateData.getStartData().getResults().removeUrls(cancelledUrls.getUrlsToRespider());
    }

    @Override
    public void onWriteStateToDisk(File stateFile) {
        WritingStateToDiskState writingState = new WritingStateToDiskState(owner, stateData, stateFile);
        owner.handleResult(writingState);
    }

}
