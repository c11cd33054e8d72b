package seo.spider.ui;

/**
 * Closes the progress dialog once the default configuration is saved.
 */
class DisposeConfigDialogTask implements Runnable {

	final ConfigManager owner;

	DisposeConfigDialogTask(ConfigManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressDialog.dispose();
	}
}
