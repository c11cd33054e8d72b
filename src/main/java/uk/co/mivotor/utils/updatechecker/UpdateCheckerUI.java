/*
 * Callback, invoked on the update worker thread, that tells the user a newer version exists.
 */
package uk.co.mivotor.utils.updatechecker;

public interface UpdateCheckerUI {
	void showNewVersionAvailableMessageToUser(String title, String message, String currentVersion);
}
