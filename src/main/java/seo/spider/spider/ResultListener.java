/*
 * Callback receiving a string result together with a ResourceLoadCallback.
 */
package seo.spider.spider;

public interface ResultListener {
    public void onResult(String s, ResourceLoadCallback cb);
}
