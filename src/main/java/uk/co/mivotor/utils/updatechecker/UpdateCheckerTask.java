/*
 * Runs one update check. If auto-checking is enabled, it refreshes the stored latest version from
 * the server at most once a day. It then compares that stored value with the running application's
 * major.minor version and asks the UI to tell the user when a newer version exists. The
 * data-access object keeps the shared state between runs: the last check time in seconds and the
 * latest version string.
 */
package uk.co.mivotor.utils.updatechecker;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.i18n.Keys;
import uk.co.mivotor.utils.utils.SystemInfo;

public class UpdateCheckerTask implements Runnable {

	private static final Logger logger = LogManager.getLogger(UpdateChecker.class.getName());
	private static final long oneDayInSeconds = TimeUnit.DAYS.toSeconds(1);
	
	private final UpdateCheckerUI ui;
	private final UpdateCheckerDataAccess dataAccess;
	private final String url;
	private final SystemInfo systemInfo;
	
	public UpdateCheckerTask(SystemInfo systemInfo, UpdateCheckerDataAccess dataAccess, UpdateCheckerUI ui, String url) {
		this.systemInfo = systemInfo;
		this.dataAccess = dataAccess;
		this.ui = ui;
		this.url = url;
	}

	@Override
	public void run() {
		boolean autoCheckEnabled = dataAccess.autoCheckForUpdatesEnabled();
		
		logger.debug("Update enabled: " + autoCheckEnabled);
		
		if (autoCheckEnabled) {
			
			// Only fetch if the lastCheck value is more than 1 day old
			long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
			
			// At currentTime 1,000,000 s, oneDayAgo is 913,600, so a check last stored at 950,000
			// is skipped and the cached version is used.
			long oneDayAgo = currentTime - oneDayInSeconds;
			if (dataAccess.getLastCheckTime() < oneDayAgo) {
				// The time is saved before fetching, so a failed fetch still waits a day before
				// the next attempt.
				dataAccess.setLastCheckTime(currentTime);
				fetchLatestVersion();
			}

			try {
				// The comparison runs even without a fetch, using the last stored version. A
				// non-numeric stored value such as "1.2\n" makes parsing throw
				// NumberFormatException, which is caught below.
				SoftwareVersion currentVersion = new SoftwareVersion(systemInfo.getApplicationMajorMinorVersion());
				SoftwareVersion latestVersion = new SoftwareVersion(dataAccess.getLatestVersion());

				logger.debug("Comparing currentVersion: " + currentVersion + " with latestVersion: " + latestVersion);
				
				if (currentVersion.isOlderThan(latestVersion)) {
					ui.showNewVersionAvailableMessageToUser(Keys.newVersionDialogTitle(), Keys.newVersionDialogMessage(latestVersion.getDisplayVersion()), systemInfo.getApplicationMajorMinorVersion());
				} 
			} catch (NumberFormatException e) {
				logger.warn("Invalid software version found, when comparing '" 
						+ systemInfo.getApplicationVersion() + "' with '" + dataAccess.getLatestVersion() + "' was invalid");
			}
		}
	}

	private void fetchLatestVersion() {
		try (CloseableHttpClient httpclient = HttpClientBuilder.create().build()) {
			HttpGet httpget = new HttpGet(url);
			httpget.setHeader("User-Agent", systemInfo.getHttpUserAgentString());

			HttpResponse response = httpclient.execute(httpget);
			StatusLine statusLine = response.getStatusLine();
			// Only a 200 body is stored, and it is stored whole. Any other status or exception
			// leaves the previous latest version in place.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				
				String responseBody = EntityUtils.toString(response.getEntity());
				logger.debug("Storing response '" + responseBody + "'");
				dataAccess.setLatestVersion(responseBody);
			} else {
				logger.warn("Non 200 response from " + url + " unable to do update check, got: " + statusLine);
			}
		} catch (Exception ex) {
			logger.warn("Failed to do new version check " + ex.toString(), ex);
		}
	}
	
}
