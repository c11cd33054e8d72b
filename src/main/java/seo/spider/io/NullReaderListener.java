/*
 * ReaderListener whose callbacks all do nothing, for callers that must pass a listener but ignore
 * reader progress.
 */
package seo.spider.io;

public class NullReaderListener implements ReaderListener {

    @Override
    public void onComplete() {}

    @Override
    public void onUrl(String url) {}

    @Override
    public void onCount(int count) {}

    @Override
    public void onError(String message) {}

}
