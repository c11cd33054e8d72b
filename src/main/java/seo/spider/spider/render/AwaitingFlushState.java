/*
 * Holding state entered from ShutdownState once the renderer's listeners are detached: every
 * network and frame event is swallowed, so late callbacks have no effect, and only onFlushed acts.
 * That flush is the task queued by PageRenderer.reset, which the worker runs after ShutdownState
 * has already switched to this state.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;

public class AwaitingFlushState extends DefaultEventHandler
{
    public AwaitingFlushState(RenderContext session)
    {
        super((new StringBuilder()).append("PageRendererASync").append("AwaitingFlushState").toString(), session);
    }

    @Override
    public void onResponseStarted(ResponseStartedParams responseStartedParams)
    {
    }

    @Override
    public void onBeforeURLRequest(BeforeURLRequestParams beforeURLRequestParams)
    {
    }

    @Override
    public void onCompleted(RequestCompletedParams requestCompletedParams)
    {
    }

    @Override
    public void onHeadersReceived(HeadersReceivedParams headersReceivedParams)
    {
    }

    @Override
    public void onBeforeRedirect(BeforeRedirectParams beforeRedirectParams)
    {
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent finishLoadingEvent)
    {
    }

    @Override
    public void onFailLoadingFrame(FailLoadingEvent failLoadingEvent)
    {
    }

    @Override
    public void onFlushed()
    {
        // In PageRenderer, clearState moves to DoneState and then signals the render lifecycle
        // that the page is finished.
        session.clearState();
    }
}
