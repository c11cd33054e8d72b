package seo.spider.ui;

import javax.swing.JOptionPane;

/**
 * Tells the user, on the event thread, that the saved default configuration could not be loaded.
 */
class DefaultConfigLoadFailedTask implements Runnable {

	final ConfigManager owner;
	final String error;

	DefaultConfigLoadFailedTask(ConfigManager owner, String error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		JOptionPane.showMessageDialog(null, "Failed to load the default configuration: " + error,
				"Default Configuration", JOptionPane.ERROR_MESSAGE);
	}
}
