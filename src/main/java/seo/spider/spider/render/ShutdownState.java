/*
 * Final wait for outstanding requests: request, header, response-started and redirect events are
 * ignored, while each completion and each frame finish or failure checks whether the renderer's
 * in-flight URL set is empty. When it is, listeners are detached, a flush is queued and the render
 * moves to AwaitingFlushState.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;

public class ShutdownState extends DefaultEventHandler
{
    public ShutdownState(RenderContext session)
    {
        super((new StringBuilder()).append("PageRendererASync").append("AwaitingResourceResponsesState").toString(), session);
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
       finishIfIdle();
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
        finishIfIdle();
    }

    @Override
    public void onFailLoadingFrame(FailLoadingEvent failLoadingEvent)
    {
        finishIfIdle();
    }
    
    // once no resources are loading any more, stop listening and wait for the flush
    private void finishIfIdle(){
        // PageRenderer removes the finished URL before calling the state, so the last completion
        // sees an empty set.
        if(session.getLoadedUrls().isEmpty())
        {
            session.detachLifecycleListeners();
            // reset only queues onFlushed on the worker; it runs after this event task ends, by
            // which time changeState below has installed AwaitingFlushState to receive it.
            session.reset();
            session.changeState(new AwaitingFlushState(session));
        }
    }
}
