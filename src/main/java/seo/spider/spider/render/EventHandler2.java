/*
 * Callbacks for a render state. PageRenderer calls onLoadUrl, onFlushed, both timer callbacks and
 * the network and frame callbacks from tasks on its worker thread, and changeState calls onStop on
 * the outgoing state and then onReset on the incoming one.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;

public interface EventHandler2
{
    /**
     * Used as the prefix of log lines by PageRenderer.rewriteUrl and changeState.
     */
    String getStateName();

    void onReset();

    void onStop();

    void onLoadUrl(String s);

    void onFlushed();

    void onAjaxWaitTimerFired();

    void onBackStopTimerFired();

    void onBeforeURLRequest(BeforeURLRequestParams beforeURLRequestParams);

    void onResponseStarted(ResponseStartedParams responseStartedParams);

    void onCompleted(RequestCompletedParams requestCompletedParams);

    void onHeadersReceived(HeadersReceivedParams headersReceivedParams);

    void onBeforeRedirect(BeforeRedirectParams beforeRedirectParams);

    void onFinishLoadingFrame(FinishLoadingEvent finishLoadingEvent);

    void onFailLoadingFrame(FailLoadingEvent failLoadingEvent);
}
