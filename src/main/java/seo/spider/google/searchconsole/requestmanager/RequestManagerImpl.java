/*
 * Keeps the current RequestState and forwards every command and service response to it, so each
 * state decides what a call means. States call back through RequestContext to read the sender,
 * reach the result handler or switch to the next state. startRequest remembers its configs so that
 * start can replay them after a pause.
 */
package seo.spider.google.searchconsole.requestmanager;

import com.google.api.services.webmasters.Webmasters;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SiteListener;
import seo.spider.google.searchconsole.service.GscRequestSender;
import seo.spider.google.searchconsole.service.GscResultHandler;
import seo.spider.google.searchconsole.service.GscServiceFactory;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

/**
 * Hands every command and every service response to the current request state. Runs on one
 * thread: commands through AsyncRequestManager, responses through the CancellableResultHandler.
 */
public class RequestManagerImpl implements RequestManager, RequestContext, GscResultHandler {

    private static final Logger LOGGER = LogManager.getLogger(RequestManagerImpl.class);

    private final CancellableResultHandler resultHandler;
    /**
     * Volatile, so a read such as isIdle from a thread other than the request thread still sees
     * the latest state.
     */
    private volatile RequestState state;
    private SiteListener listener;
    private GscRequestSender sender;
    private GSCAccountConfig lastAccountConfig;
    private SpiderGSCConfig lastSpiderConfig;

    private RequestManagerImpl(ExecutorService executor) {
        resultHandler = new CancellableResultHandler(executor, this);
        // Begins idle, with an empty request name.
        state = new CancelRequestState(this, "");
    }

    public static RequestManager create() {
        // Callers receive the AsyncRequestManager wrapper rather than this object.
        ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("GSCRequestMgr"));
        return new AsyncRequestManager(new RequestManagerImpl(executor), executor);
    }

    @Override
    public void setListener(SiteListener siteListener) {
        listener = siteListener;
    }

    @Override
    public void setWebmasters(Webmasters webmasters) {
        // A null client leaves no sender, and the idle state then starts no request.
        sender = webmasters == null ? null : GscServiceFactory.create(webmasters);
    }

    @Override
    public void start() {
        // Does nothing before the first startRequest or after reset, because there are no configs
        // to replay.
        if (lastAccountConfig != null) {
            state.handle(lastAccountConfig, lastSpiderConfig, listener);
        }
    }

    @Override
    public void startRequest(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig) {
        lastAccountConfig = gscConfig;
        lastSpiderConfig = spiderGSCConfig;
        state.handle(gscConfig, spiderGSCConfig, listener);
    }

    @Override
    public void stop() {
        state.pause();
    }

    @Override
    public void stopRequest(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig) {
        // The configs are not consulted; the running state is cancelled whatever they hold.
        state.cancel();
    }

    @Override
    public void reset() {
        // Clearing the remembered configs keeps a later start from resuming the dropped request.
        lastAccountConfig = null;
        lastSpiderConfig = null;
        state.cancel();
    }

    @Override
    public void cancel() {
        state.cancel();
    }

    @Override
    public boolean isIdle() {
        return state.isIdle();
    }

    @Override
    public void setState(RequestState newState) {
        LOGGER.info("Changing state from " + state.getName() + " to " + newState.getName());
        state = newState;
        // onEnter runs after the field is set, so anything the new state does on entry already
        // sees it as current.
        state.onEnter();
    }

    @Override
    public GscRequestSender getSender() {
        return sender;
    }

    @Override
    public CancellableResultHandler getResultHandler() {
        return resultHandler;
    }

    @Override
    public void onRows(List rows) {
        state.onRows(rows);
    }

    @Override
    public void onError(String error) {
        state.onError(error);
    }
}
