/*
 * Waits for the main frame to finish or fail after a redirect to the base URL, with the 10-second
 * backstop timer as the limit. Entering it stops the session's Stoppable and starts the backstop;
 * leaving it cancels the backstop, because changeState runs onStop. Response-started, completion
 * and redirect events are ignored, and only the base URL's headers reach the inherited handling.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;

public class RedirectAwaitingFinishLoadingFrameState extends ResourceLoadHandler
{
    public RedirectAwaitingFinishLoadingFrameState(RenderContext session)
    {
        super((new StringBuilder()).append("PageRendererASync").append("RedirectAwaitingFinishLoadingFrameState").toString(), session);
    }

    @Override
    public void onReset()
    {
        session.getStopper().stop();
        session.startRendering();
    }

    @Override
    public void onStop()
    {
      session.finishRendering();
    }

    @Override
    public void onResponseStarted(ResponseStartedParams responseStartedParams)
    {
    }

    @Override
    public void onCompleted(RequestCompletedParams requestCompletedParams)
    {
    }

    @Override
    public void onHeadersReceived(HeadersReceivedParams params)
    {
        // Headers of other resources are dropped here, so only the base URL's headers reach
        // ResourceLoadHandler.
        if(session.isBaseUrl(params.getURL())){
        	super.onHeadersReceived(params);
        }
    }

    @Override
    public void onBeforeRedirect(BeforeRedirectParams beforeRedirectParams)
    {
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent finishLoadingEvent)
    {
        if(finishLoadingEvent.isMainFrame())
        {
            // A main-frame finish or failure ends the wait; subframe events are ignored.
            session.getResourceTracker().removeLoadedUrl(finishLoadingEvent.getValidatedURL());
            shutdown();
        }
    }

    @Override
    public void onFailLoadingFrame(FailLoadingEvent failLoadingEvent)
    {
        if(failLoadingEvent.isMainFrame())
        {
            session.getResourceTracker().removeLoadedUrl(failLoadingEvent.getValidatedURL());
            shutdown();
        }
    }

    @Override
    public void onBackStopTimerFired()
    {
           // No main-frame event came within 10 seconds, so shutdown runs anyway.
           shutdown();
    }
}
