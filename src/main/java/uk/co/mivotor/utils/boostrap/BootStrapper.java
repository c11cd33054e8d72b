/*
 * Runs once, in a fixed order, and hands back a BootStrapResponse with what it set up. The data
 * directory named in the project properties is created and put on the delete white list before
 * logging starts, because logging writes there. The licence check reads its file from the same
 * directory, and the status it finds goes into SystemInfo, which the crash handler is then built
 * from.
 */
package uk.co.mivotor.utils.boostrap;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.io.SFFileUtils;
import uk.co.mivotor.utils.licencing.LicenceFileValidator;
import uk.co.mivotor.utils.licencing.LicenceStatus;
import uk.co.mivotor.utils.logging.LoggerFactory;
import uk.co.mivotor.utils.systeminfo.ProjectProperties;
import uk.co.mivotor.utils.utils.CrashHandler;
import uk.co.mivotor.utils.utils.OneInstanceChecker;
import uk.co.mivotor.utils.utils.SystemInfo;

/**
 * First step of the program: reads the project properties, starts logging in the data directory,
 * checks the licence file, and installs the crash handler for uncaught exceptions.
 */
public final class BootStrapper {

	private static final Logger LOGGER = LogManager.getLogger(BootStrapper.class);

	private BootStrapper() {
	}

	public static BootStrapResponse bootStrap(final BootStrapPaths paths, final BootStrapProductConfig productConfig) {
		final ProjectProperties projectProperties = new ProjectProperties();
		final String dataDir = projectProperties.getDataDir();

		SFFileUtils.createDirectoriesQuietly(dataDir);
		SFFileUtils.addToWhiteList(dataDir);
		// The caller's extra directories join the white list after the data directory.
		for (final String directory : paths.getWhiteListDirectories()) {
			SFFileUtils.addToWhiteList(directory);
		}

		LoggerFactory.initLogging(dataDir, projectProperties.getVersion());
		// Logged after initLogging, so the line goes to the logs just set up in the data
		// directory.
		LOGGER.info("Starting " + projectProperties.getNameAndVersion());

		final LicenceFileValidator validator = new LicenceFileValidator(dataDir,
				productConfig.getLicenceProductConfig());
		final LicenceStatus licenceStatus = validator.getLicenceStatus();

		final SystemInfo systemInfo = new SystemInfo(LoggerFactory.getLoggingStatus(), projectProperties,
				licenceStatus, validator.getLicenceFileLocation());

		// The list takes the known errors the application adds later.
		final CrashHandler crashHandler = new CrashHandler(systemInfo, dataDir, new ArrayList<>());
		// Used by every thread that has no handler of its own; installed only once SystemInfo
		// exists, since the handler is built from it.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		final OneInstanceChecker oneInstanceChecker = new OneInstanceChecker(dataDir);

		systemInfo.dump();

		return new BootStrapResponse(systemInfo, licenceStatus, crashHandler, oneInstanceChecker);
	}
}
