/*
 * Receives a URL reader's output: URLs, a count, errors and completion.
 */
package seo.spider.io;

public interface ReaderListener
{
    public void onComplete();
    public void onUrl(String url);
    public void onCount(int count);
    public void onError(String message);
}
