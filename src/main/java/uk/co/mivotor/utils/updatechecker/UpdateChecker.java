/*
 * Runs update checks off the caller's thread. Each call to check wraps the stored settings and a
 * UI callback in a new task and queues it on one named worker thread, so checks run one at a time
 * in the order they were submitted.
 */
package uk.co.mivotor.utils.updatechecker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.mivotor.utils.threading.NamedThreadFactory;
import uk.co.mivotor.utils.utils.SystemInfo;

public class UpdateChecker {

	/**
	 * System property that, when set, replaces the version check URL (e.g. a local test server).
	 */
	public static final String URL_PROPERTY = "updatechecker.url";

	private final SystemInfo systemInfo;
	private final UpdateCheckerDataAccess dataAccess;
	private final ExecutorService executor;
	private final String versionCheckUrl;
	
	public UpdateChecker(SystemInfo systemInfo, UpdateCheckerDataAccess dataAccess, String versionCheckUrl) {
		this.systemInfo = systemInfo;
		this.dataAccess = dataAccess;
		// A set system property takes precedence over the URL passed in.
		this.versionCheckUrl = System.getProperty(URL_PROPERTY, versionCheckUrl);
		this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("UpdateChecker"));
	}
	public void check(UpdateCheckerUI updateCheckerUI) {
		UpdateCheckerTask updateCheckerTask = new UpdateCheckerTask(systemInfo, dataAccess, updateCheckerUI, versionCheckUrl);
		executor.execute(updateCheckerTask);
	}
	
}
