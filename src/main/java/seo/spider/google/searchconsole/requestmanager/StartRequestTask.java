/*
 * Carries an account config and a spider config to the executor thread and calls the delegate's
 * startRequest with them there. AsyncRequestManager.startRequest queues it.
 */
package seo.spider.google.searchconsole.requestmanager;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;

class StartRequestTask implements Runnable {

    final AsyncRequestManager manager;
    final GSCAccountConfig gscConfig;
    final SpiderGSCConfig spiderGSCConfig;

    StartRequestTask(AsyncRequestManager asyncManager, GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig) {
        this.manager = asyncManager;
        this.gscConfig = gscConfig;
        this. spiderGSCConfig = spiderGSCConfig;
    }

    @Override
    public void run() {
        manager.delegate.startRequest(gscConfig, spiderGSCConfig);
    }

}
