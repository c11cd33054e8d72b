/*
 * End state: entering it, since changeState calls onReset, removes the page's own URL from the
 * resource tracker.
 */
package seo.spider.spider.render;

public class DoneState extends DefaultEventHandler
{
    public DoneState(RenderContext session)
    {
        super((new StringBuilder()).append("PageRendererASync").append("DoneState").toString(), session);
    }

    @Override
    public void onReset()
    {
        session.getResourceTracker().removeLoadedUrl(session.getUrl().getUrl());
    }
}
