/*
 * Runs on the config manager's save thread and asks the shared persister to reset this config to
 * its defaults.
 */
package seo.spider.ui;

import seo.spider.config.SpiderConfig;

class ResetConfigTask implements Runnable {

    final SpiderConfig config;
    final ConfigManager owner;
    ResetConfigTask(ConfigManager owner, SpiderConfig config) {
        this.owner = owner;
        this.config = config;
    }
	@Override
	public void run() {
		owner.configListener.resetToDefaults(config);
	}

}
