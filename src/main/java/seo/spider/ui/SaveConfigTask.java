/*
 * Runs on the config manager's save thread and asks the shared persister to save this config as
 * the default.
 */
package seo.spider.ui;

import seo.spider.config.SpiderConfig;

class SaveConfigTask implements Runnable {

    final SpiderConfig config;
    final ConfigManager owner;

    SaveConfigTask(ConfigManager owner, SpiderConfig config) {
        this.owner = owner;
        this.config = config;
    }
	@Override
	public void run() {
		owner.configListener.saveDefaultConfig(config);
	}
}
