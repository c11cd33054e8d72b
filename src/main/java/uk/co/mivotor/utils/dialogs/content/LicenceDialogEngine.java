/*
 * Backs the licence dialog: initDisplay fills it from the licence file, and each edit passed to
 * writeLicenceFileAndUpdateStatus is saved and then judged. The file and the validator both work
 * on the data directory that SystemInfo names, and the engine touches the dialog only through
 * LicenceDialogUI.
 */
package uk.co.mivotor.utils.dialogs.content;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.i18n.Keys;
import uk.co.mivotor.utils.licencing.LicenceFile;
import uk.co.mivotor.utils.licencing.LicenceFileValidator;
import uk.co.mivotor.utils.licencing.LicenceInfo;
import uk.co.mivotor.utils.licencing.LicenceProductConfig;
import uk.co.mivotor.utils.licencing.LicenceStatus;
import uk.co.mivotor.utils.licencing.LicenceWriteResult;
import uk.co.mivotor.utils.utils.SystemInfo;

/**
 * What the licence dialog does: it shows the stored licence, writes each edit to the licence file
 * and tells how the key now stands. The running program keeps the status it started with, so a
 * change asks for a restart.
 */
public class LicenceDialogEngine {

	private static final Logger LOGGER = LogManager.getLogger(LicenceDialogEngine.class);

	private final LicenceDialogUI ui;
	private final SystemInfo systemInfo;
	private final LicenceDialogLinks links;
	private final LicenceFile licenceFile;
	private final LicenceFileValidator validator;
	/**
	 * Set on the first failed write and never cleared, so the error shows at most once in the life
	 * of this engine.
	 */
	private boolean failureShown = false;

	public LicenceDialogEngine(final LicenceDialogUI ui, final SystemInfo systemInfo,
			final LicenceProductConfig productConfig, final LicenceDialogLinks links) {
		this.ui = ui;
		this.systemInfo = systemInfo;
		this.links = links;
		this.licenceFile = new LicenceFile(systemInfo.getDataDir());
		this.validator = new LicenceFileValidator(systemInfo.getDataDir(), productConfig);
	}

	public String getUsernameLabel() {
		return Keys.licenceUsername();
	}

	public String getLicenceKeyLabel() {
		return Keys.licenceLicence();
	}

	/**
	 * Fills the dialog with the licence stored in the licence file.
	 */
	public void initDisplay() {
		ui.setLicenceInfo(licenceFile.read());
	}

	public void writeLicenceFileAndUpdateStatus(final LicenceInfo licenceInfo) {
		final LicenceWriteResult result = licenceFile.write(licenceInfo);
		if (!result.success() && !failureShown) {
			// Shown once per dialog, not on every key stroke.
			failureShown = true;
			LOGGER.warn("Failed to write licence file " + licenceFile.getLocation() + ": " + result.getErrorMsg());
			ui.failedToUpdateLicenceFile(Keys.licenceCannotWriteFileTitle(),
					Keys.licenceCannotWriteFileDescription(licenceFile.getLocation(), result.getErrorMsg())
							+ "<br><a href='" + links.getKeySaveUrl() + "'>" + links.getKeySaveUrl() + "</a>");
		}

		// The key is judged from the edit itself, not from the file, so the status still updates
		// when the write failed.
		final LicenceStatus status = validator.getLicenceStatus(licenceInfo);
		if (status.isValidAndActive()) {
			ui.setKeyStatus(Keys.licenceKeyValid(formatDate(status.getExpireTimestamp())));
		} else if (status.isValidAndExpired()) {
			ui.setKeyStatus(Keys.licenceKeyExpired(formatDate(status.getExpireTimestamp())));
		} else {
			ui.setKeyStatus(Keys.licenceKeyInvalid(links.getInvalidLicenceUrl()));
		}

		// The reboot note shows when the active state at start differs from the new one: for
		// example, started unlicensed and now holding a valid active key, or started licensed and
		// the key is now expired or invalid. Equal states clear the note.
		final boolean runningLicensed = systemInfo.getLicenceStatus().isValidAndActive();
		ui.setRebootStatus(runningLicensed != status.isValidAndActive() ? Keys.licenceReboot() : "");
	}

	private static String formatDate(final long timestampSeconds) {
		final SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy z");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// Expiry comes in seconds; multiplying the long by 1000 gives milliseconds with no int
		// overflow. For example, 86400 gives "2 Jan 1970 GMT".
		return format.format(new Date(timestampSeconds * 1000));
	}
}
