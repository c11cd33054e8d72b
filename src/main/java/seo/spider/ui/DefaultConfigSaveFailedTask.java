package seo.spider.ui;

import javax.swing.JOptionPane;

/**
 * Closes the progress dialog of a default configuration save or reset and shows why it failed.
 */
class DefaultConfigSaveFailedTask implements Runnable {

	final ConfigManager owner;
	final String error;

	DefaultConfigSaveFailedTask(ConfigManager owner, String error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		owner.progressDialog.dispose();
		JOptionPane.showMessageDialog(null, "Failed to save the default configuration: " + error,
				"Default Configuration", JOptionPane.ERROR_MESSAGE);
	}
}
