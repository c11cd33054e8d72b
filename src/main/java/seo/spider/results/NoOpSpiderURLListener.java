/*
 * SpiderURLListener that ignores every event and reports itself inactive. SpiderURLList uses it by
 * default and after resetListener. Because isActive returns false, SpiderURLList.runSafely runs
 * tasks directly on the calling thread.
 */
package seo.spider.results;

import java.util.List;

import seo.spider.data.SpiderURL;

public class NoOpSpiderURLListener
    implements SpiderURLListener
{
    @Override
    public void onAdded(SpiderURL spiderURL, int listIndex, int listSize)
    {
    }

    @Override
    public void onRemoved(SpiderURL spiderURL, int listIndex, int listSize)
    {
    }

    @Override
    public void onCleared()
    {
    }

    @Override
    public void onLoaded(List target)
    {
    }

    @Override
    public boolean isActive()
    {
        // False makes runSafely run tasks at once instead of queuing them on the Swing event
        // thread.
        return false;
    }
}
