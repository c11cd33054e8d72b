/*
 * Holds, unchanged, the four objects BootStrapper.bootStrap built so the rest of the start can
 * reach them: the system info, the licence status found at start, the crash handler already
 * installed for uncaught exceptions, and the one-instance checker for the data directory.
 */
package uk.co.mivotor.utils.boostrap;

import uk.co.mivotor.utils.licencing.LicenceStatus;
import uk.co.mivotor.utils.utils.CrashHandler;
import uk.co.mivotor.utils.utils.OneInstanceChecker;
import uk.co.mivotor.utils.utils.SystemInfo;

/**
 * What the bootstrap set up, for the rest of the start.
 */
public class BootStrapResponse {

	private final SystemInfo systemInfo;
	private final LicenceStatus licenceStatus;
	private final CrashHandler crashHandler;
	private final OneInstanceChecker oneInstanceChecker;

	/**
	 * Takes the references as given, with no copies and no null checks.
	 */
	public BootStrapResponse(final SystemInfo systemInfo, final LicenceStatus licenceStatus,
			final CrashHandler crashHandler, final OneInstanceChecker oneInstanceChecker) {
		this.systemInfo = systemInfo;
		this.licenceStatus = licenceStatus;
		this.crashHandler = crashHandler;
		this.oneInstanceChecker = oneInstanceChecker;
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}

	public LicenceStatus getLicenceStatus() {
		return licenceStatus;
	}

	public CrashHandler getCrashHandler() {
		return crashHandler;
	}

	public OneInstanceChecker getOneInstanceChecker() {
		return oneInstanceChecker;
	}
}
