/*
 * Receives change events from SpiderURLList: additions and removals with the affected index and
 * the resulting size, clears, and loads. isActive decides whether the list defers its update tasks
 * to the Swing event thread.
 */
package seo.spider.results;

import java.util.List;

import seo.spider.data.SpiderURL;

public interface SpiderURLListener
{
    public void onAdded(SpiderURL spiderURL, int listIndex, int listSize);

    public void onRemoved(SpiderURL spiderURL, int listIndex, int listSize);

    public void onCleared();

    public void onLoaded(List target);

    public boolean isActive();
}
