package uk.co.mivotor.utils.updatechecker;

/**
 * Where the update checker keeps its state between runs. Times are epoch seconds.
 */
public interface UpdateCheckerDataAccess {

	boolean autoCheckForUpdatesEnabled();

	void setAutoCheckForUpdatesEnabled(boolean enable);

	long getLastCheckTime();

	void setLastCheckTime(long time);

	String getLatestVersion();

	void setLatestVersion(String version);
}
