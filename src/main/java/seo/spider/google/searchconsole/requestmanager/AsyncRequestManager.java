/*
 * Wraps another RequestManager so that each state-changing call is queued as a small Runnable on
 * the given executor and run there against the delegate, letting the caller return at once. The
 * tasks reach the delegate in the order the executor runs them, which for a single-threaded
 * executor is the order of the calls. Only isIdle skips the queue.
 */
package seo.spider.google.searchconsole.requestmanager;

import com.google.api.services.webmasters.Webmasters;

import java.util.concurrent.ExecutorService;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SiteListener;

public class AsyncRequestManager implements RequestManager {

    /**
     * Package-visible so the task classes can call it from the executor thread.
     */
    final RequestManager delegate;
    private final ExecutorService executor;
    
    AsyncRequestManager(RequestManager delegate, ExecutorService executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void setListener(SiteListener siteListener) {
        executor.execute(new ListenerTask(this, siteListener));
    }

    @Override
    public void setWebmasters(Webmasters webmasters) {
        executor.execute(new WebmastersTask(this, webmasters));
    }

    @Override
    public void start() {
        executor.execute(new StartTask(this));
    }

    @Override
    public void startRequest(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig) {
        executor.execute(new StartRequestTask(this, gscConfig, spiderGSCConfig));
    }

    @Override
    public void stop() {
        // stop queues a ResetTask, which calls the delegate's stop, not its reset.
        executor.execute(new ResetTask(this));
    }

    @Override
    public void stopRequest(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig) {
        executor.execute(new StopRequestTask(this, gscConfig, spiderGSCConfig));
    }

    @Override
    public void reset() {
        // reset queues a ClearTask, which calls the delegate's reset.
        executor.execute(new ClearTask(this));
    }

    @Override
    public void cancel() {
        // cancel queues a CompleteTask, which calls the delegate's cancel.
        executor.execute(new CompleteTask(this));
    }

    @Override
    public boolean isIdle() {
        // Answered on the caller's thread from the delegate's current state, so calls still
        // waiting in the executor are not yet reflected.
        return delegate.isIdle();
    }    
}
