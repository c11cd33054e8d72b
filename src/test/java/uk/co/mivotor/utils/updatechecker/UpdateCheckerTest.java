/*
 * Serves a version string from a local HTTP server and points UpdateChecker at it through a system
 * property. It then checks that the UI is told only when the served version is newer than the
 * running one. MemoryDataAccess keeps the last check time and latest version in memory and counts
 * down a latch when the first version is stored, which tells the test the first check has
 * finished. tearDown clears the property and stops the server.
 */
package uk.co.mivotor.utils.updatechecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import uk.co.mivotor.utils.licencing.LicenceStatus;
import uk.co.mivotor.utils.logging.LoggingStatus;
import uk.co.mivotor.utils.systeminfo.ProjectProperties;
import uk.co.mivotor.utils.utils.SystemInfo;

class UpdateCheckerTest {

	private HttpServer server;

	private static class MemoryDataAccess implements UpdateCheckerDataAccess {
		volatile long lastCheck = 0;
		volatile String latest = "";
		final CountDownLatch stored = new CountDownLatch(1);

		@Override
		public boolean autoCheckForUpdatesEnabled() {
			return true;
		}

		@Override
		public void setAutoCheckForUpdatesEnabled(boolean enable) {
		}

		@Override
		public long getLastCheckTime() {
			return lastCheck;
		}

		@Override
		public void setLastCheckTime(long time) {
			lastCheck = time;
		}

		@Override
		public String getLatestVersion() {
			return latest;
		}

		@Override
		public void setLatestVersion(String version) {
			latest = version;
			stored.countDown();
		}
	}

	@AfterEach
	void tearDown() {
		System.clearProperty(UpdateChecker.URL_PROPERTY);
		server.stop(0);
	}

	@Test
	void tellsOfANewerVersionAndStaysQuietWhenUpToDate() throws Exception {
		AtomicReference<String> served = new AtomicReference<>("7.0");
		// Port 0 lets the operating system pick a free port, which is read back below to build the
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/latest", exchange -> {
			byte[] body = served.get().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty(UpdateChecker.URL_PROPERTY,
				"http://127.0.0.1:" + server.getAddress().getPort() + "/latest");

		SystemInfo systemInfo = new SystemInfo(new LoggingStatus(), new ProjectProperties(), new LicenceStatus(), "");
		MemoryDataAccess dataAccess = new MemoryDataAccess();
		// A CopyOnWriteArrayList and a latch are used because the UI is called from the checker's
		// thread while the test thread waits and then reads the messages.
		List<String> messages = new CopyOnWriteArrayList<>();
		CountDownLatch told = new CountDownLatch(1);
		UpdateCheckerUI ui = (title, message, currentVersion) -> {
			messages.add(message);
			told.countDown();
		};
		UpdateChecker checker = new UpdateChecker(systemInfo, dataAccess, "https://www.vendor.example/latest");

		// The running version (7.0) is served: nothing to tell.
		checker.check(ui);
		assertTrue(dataAccess.stored.await(30, TimeUnit.SECONDS));

		// A day later a newer version is served. Checks run in order, so once this one has told
		// the UI, the first has finished without telling it anything.
		served.set("7.1");
		// Resetting the last check time to 0 makes this second check run as if a day had passed
		// since the first.
		dataAccess.lastCheck = 0;
		checker.check(ui);
		assertTrue(told.await(30, TimeUnit.SECONDS));
		// Exactly one message: the check that was served 7.0 told the UI nothing.
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).contains("7.1"), messages.get(0));
	}
}
