/*
 * Starting state: onLoadUrl attaches the lifecycle listeners, installs LoadingState and only then
 * asks the browser to load the URL, so the new state is in place before the load begins.
 */
package seo.spider.spider.render;

public class IdleState extends DefaultEventHandler
{
    public IdleState(RenderContext session)
    {
        super((new StringBuilder()).append("PageRendererASync").append("IdleState").toString(), session);
    }

    @Override
    public void onLoadUrl(String url)
    {
        session.attachLifecycleListeners();
        attachHandler(new LoadingState(session));
        session.getBrowser().loadURL(url);
    }
}
