package uk.co.mivotor.utils.boostrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.co.mivotor.utils.licencing.LicenceFile;
import uk.co.mivotor.utils.licencing.LicenceInfo;
import uk.co.mivotor.utils.licencing.LicenceProductConfig;
import uk.co.mivotor.utils.utils.OneInstanceChecker;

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
		assertSame(response.getCrashHandler(), Thread.getDefaultUncaughtExceptionHandler());

		new LicenceFile(dataDir).write(new LicenceInfo("someone", "0123456789-1500000000-ABCDEFABCD"));
		assertFalse(bootStrap().getLicenceStatus().isValid());

		assertTrue(response.getOneInstanceChecker().isOnlyInstance());
		assertEquals(1, runSecondInstance(dataDir));
	}

	/** Another program instance is another JVM: it must find the data directory locked. */
	private static int runSecondInstance(String dataDir) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				SecondInstance.class.getName(), dataDir).inheritIO().start();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	public static class SecondInstance {
		public static void main(String[] args) {
			System.exit(new OneInstanceChecker(args[0]).isOnlyInstance() ? 0 : 1);
		}
	}
}
