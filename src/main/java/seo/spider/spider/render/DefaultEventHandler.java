/*
 * Base state for the render state machine: every event method except onReset and onStop logs a
 * warning that the event is invalid in this state, so subclasses override only the events they
 * accept. States switch by handing the next handler to the RenderContext. shutdown moves the
 * render into ShutdownState after stopping the stopper, deactivating the session, stopping the
 * browser and loading about:blank.
 */
package seo.spider.spider.render;

import static uk.co.mivotor.log.RequestLogFormatter.describeBeforeRedirect;
import static uk.co.mivotor.log.RequestLogFormatter.describeBeforeUrlRequest;
import static uk.co.mivotor.log.RequestLogFormatter.describeHeadersReceived;
import static uk.co.mivotor.log.RequestLogFormatter.describeRequestCompleted;
import static uk.co.mivotor.log.RequestLogFormatter.describeResponseStarted;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultEventHandler implements EventHandler2 {
    private static final Logger logger = LogManager.getLogger(DefaultEventHandler.class);
    private final String stateName;

    protected final RenderContext session;

    public DefaultEventHandler(String stateName, RenderContext session) {
        this.stateName = stateName;
        this.session = session;
    }

    /**
     * The parameter is the next state object despite its name; it is handed to the context, which
     * keeps track of the current state.
     */
    public final void attachHandler(DefaultEventHandler stateName) {
        session.changeState(stateName);
    }

    @Override
    public final String getStateName() {
        return stateName;
    }

    /**
     * Reset and stop are accepted silently in every state that does not override them.
     */
    @Override
    public void onReset() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFlushed() {
        logger.warn(translate("flushed") + "Invalid event");
    }

    @Override
    public void onLoadUrl(String url) {
        logger.warn(translate("loadURL") + "Invalid event url=" + url);
    }

    @Override
    public void onBeforeURLRequest(BeforeURLRequestParams params) {
        logger.warn(translate("onBeforeURLRequest") + "Invalid event " + describeBeforeUrlRequest(params));
    }

    @Override
    public void onResponseStarted(ResponseStartedParams params) {
        logger.warn(translate("onResponseStarted") + "Invalid event " + describeResponseStarted(params));
    }

    @Override
    public void onCompleted(RequestCompletedParams params) {
        logger.warn(translate("onCompleted") + "Invalid event " + describeRequestCompleted(params));
    }

    @Override
    public void onHeadersReceived(HeadersReceivedParams params) {
        logger.warn(translate("onHeadersReceived") + "Invalid event " + describeHeadersReceived(params));
    }

    @Override
    public void onBeforeRedirect(BeforeRedirectParams params) {
        logger.warn(translate("onBeforeRedirect") + "Invalid event " + describeBeforeRedirect(params));
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent event) {
        logger.warn(translate("onFinishLoadingFrame") + "Invalid event " + event);
    }

    @Override
    public void onFailLoadingFrame(FailLoadingEvent event) {
        logger.warn(translate("onFailLoadingFrame") + "Invalid event " + event);
    }

    @Override
    public void onAjaxWaitTimerFired() {
        logger.warn(translate("ajaxWaitTimerFired") + "Invalid event");
    }

    @Override
    public void onBackStopTimerFired() {
        logger.warn(translate("backStopTimerFired") + "Invalid event");
    }

    protected final String translate(String msg) {
        // Log prefixes are built by the session's rewriteUrl from the event name.
        return session.rewriteUrl(msg);
    }

    protected final void shutdown() {
        logger.debug(translate("startShutdown awaiting loading resources " + session.getLoadedUrls()));

        // The stopper and session are halted before the browser stops, and about:blank is added to
        // the loaded URLs before it is requested, so that blank load is already listed when its
        // events arrive.
        session.getStopper().stop();
        session.deactivate();
        session.getBrowser().stop();

        session.getLoadedUrls().add("about:blank");
        session.getBrowser().loadURL("about:blank");

        // ShutdownState is attached only after the browser has been told to load the blank page.
        attachHandler(new ShutdownState(session));
    }
}
