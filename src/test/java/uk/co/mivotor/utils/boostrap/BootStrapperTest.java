/*
 * Runs the application bootstrap against a temporary home directory and checks what it sets up:
 * the data directory, its log configuration, an invalid licence, the default crash handler and the
 * single-instance lock, which a second JVM must find taken. It also writes the log zip twice, once
 * with the usual log files present and once after logging has been pointed at a directory that
 * does not exist. setUp saves user.home, both standard streams and the default uncaught-exception
 * handler, and tearDown puts them back and resets Log4j, because all of them are global to the JVM
 * and would outlive the test.
 */
package uk.co.mivotor.utils.boostrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.co.mivotor.utils.licencing.LicenceProductConfig;
import uk.co.mivotor.utils.logging.LoggerFactory;
import uk.co.mivotor.utils.utils.LogZipFileWriter;
import uk.co.mivotor.utils.utils.LogZipFileWriterCallback;
import uk.co.mivotor.utils.utils.OneInstanceChecker;
import uk.co.mivotor.utils.utils.Progress;
import uk.co.mivotor.utils.utils.SystemInfo;

class BootStrapperTest {

	@TempDir
	Path home;

	private String oldHome;
	private PrintStream oldOut;
	private PrintStream oldErr;
	private Thread.UncaughtExceptionHandler oldHandler;

	@BeforeEach
	void setUp() {
		oldHome = System.getProperty("user.home");
		oldOut = System.out;
		oldErr = System.err;
		oldHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The bootstrap places its data directory under user.home, so the first test expects it at
		// .SEOSpider inside the temporary directory.
		System.setProperty("user.home", home.toString());
	}

	@AfterEach
	void tearDown() {
		System.setProperty("user.home", oldHome);
		System.setOut(oldOut);
		System.setErr(oldErr);
		Thread.setDefaultUncaughtExceptionHandler(oldHandler);
		// Stops logging to (and watching) the temporary directory.
		Configurator.reconfigure(new DefaultConfiguration());
	}

	private static BootStrapResponse bootStrap() {
		// The lambda supplies the licence product configuration; with an empty path list and a
		// fresh home there is no licence file, and the first test expects an invalid status.
		return BootStrapper.bootStrap(new BootStrapPaths(Collections.emptyList()),
				() -> new LicenceProductConfig("test-secret"));
	}

	@Test
	void bootStrapsInTheDataDirectoryAndDetectsASecondInstance() throws Exception {
		BootStrapResponse response = bootStrap();

		String dataDir = response.getSystemInfo().getDataDir();
		assertEquals(home.resolve(".SEOSpider").toString(), dataDir);
		assertTrue(new File(dataDir, "log4j2.xml").isFile());
		assertFalse(response.getLicenceStatus().isValid());
		// assertSame proves the bootstrap installed its own crash handler as the JVM-wide default,
		// not a copy or a wrapper.
		assertSame(response.getCrashHandler(), Thread.getDefaultUncaughtExceptionHandler());

		// This JVM holds the lock after bootstrap, so it is the only instance here, and the child
		// process that runSecondInstance starts must exit with 1.
		assertTrue(response.getOneInstanceChecker().isOnlyInstance());
		assertEquals(1, runSecondInstance(dataDir));
	}

	@Test
	void writesAZipOfTheLogFiles() throws Exception {
		SystemInfo systemInfo = bootStrap().getSystemInfo();
		Path dataDir = Path.of(systemInfo.getDataDir());
		// Logging may already write elsewhere if an earlier test set it up; the files are what count.
		for (String name : new String[] {"trace.txt", "trace.txt.1", "crash.txt", "browser.log"}) {
			// Existing files are left as they are; each name only has to exist for the zip to be
			// expected to hold it.
			if (!Files.exists(dataDir.resolve(name))) {
				Files.writeString(dataDir.resolve(name), name);
			}
		}

		File zip = home.resolve("logs.zip").toFile();
		// writeLogZip returns an empty string on success, so any failure text appears in the
		// assertion message.
		assertEquals("", writeLogZip(systemInfo, zip));

		Set<String> names = new TreeSet<>();
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				names.add(entry.getName());
			}
		}
		// containsAll rather than equality, because the zip may hold further files from the data
		// directory; the set is printed when the check fails.
		assertTrue(names.containsAll(Set.of("trace.txt", "trace.txt.1", "crash.txt", "browser.log")), names.toString());
	}

	@Test
	void writesALogZipWhenTheDataDirectoryIsMissing() throws Exception {
		SystemInfo systemInfo = bootStrap().getSystemInfo();
		// Logging could not start in a data directory that cannot be created.
		LoggerFactory.initLogging(home.resolve("missing").toString(), "test");

		// The zip must still complete with an empty result even though logging now targets a
		// directory that does not exist.
		assertEquals("", writeLogZip(systemInfo, home.resolve("logs.zip").toFile()));
	}

	/** Writes the log zip and returns "" when it completes, or the failure text. */
	private static String writeLogZip(SystemInfo systemInfo, File zip) throws Exception {
		// The callback can arrive on another thread; the future carries the outcome back, and the
		// 30-second get turns a writer that never calls back into a TimeoutException instead of a
		// hang.
		CompletableFuture<String> result = new CompletableFuture<>();
		new LogZipFileWriter(systemInfo, new LogZipFileWriterCallback() {
			@Override
			public void logZipFileWriterProgressUpdate(Progress progress) {
			}

			@Override
			public void logZipWriteComplete() {
				result.complete("");
			}

			@Override
			public void logZipWriterFailed(String failure) {
				result.complete(failure);
			}
		}).write(zip);
		return result.get(30, TimeUnit.SECONDS);
	}

	/** Another program instance is another JVM: it must find the data directory locked. */
	private static int runSecondInstance(String dataDir) throws Exception {
		// The child is started with the same java binary and class path as this JVM, so it can run
		// SecondInstance with the data directory as its only argument.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				SecondInstance.class.getName(), dataDir).inheritIO().start();
		// waitFor returns false after 60 seconds, which fails the test rather than hanging it;
		// exitValue is only read once the process has ended.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	public static class SecondInstance {
		public static void main(String[] args) {
			// Exit code 0 means the lock was free, and 1 means another process already holds it.
			System.exit(new OneInstanceChecker(args[0]).isOnlyInstance() ? 0 : 1);
		}
	}
}
