/*
 * check() runs before the program goes on. A recorded acceptance returns at once; otherwise the
 * dialog asks, and only an accept is recorded through EulaCheckerDataAccess.
 */
package uk.co.mivotor.utils.eula;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.i18n.Keys;

/**
 * Asks for the EULA (the /eula.txt resource) to be accepted, once per EULA version. A user who
 * declines ends the program.
 */
public class EulaChecker {

	private static final Logger LOGGER = LogManager.getLogger(EulaChecker.class);

	private static final String EULA_RESOURCE = "/eula.txt";

	private final EulaCheckerDataAccess dataAccess;
	private final EulaCheckerUI ui;

	public EulaChecker(final EulaCheckerDataAccess dataAccess, final EulaCheckerUI ui) {
		this.dataAccess = dataAccess;
		this.ui = ui;
	}

	public void check() {
		if (dataAccess.acceptedCurrentVersion()) {
			LOGGER.debug("EULA already accepted");
			return;
		}
		if (ui.askThemToAccept(Keys.eulaTitle(), readEulaText(), Keys.eulaAccept(), Keys.eulaDecline())) {
			LOGGER.info("EULA accepted");
			dataAccess.userAcceptedCurrentVersion();
		} else {
			LOGGER.info("EULA declined, exiting");
			// Ends the JVM with status 0, so no code after check() runs on a decline.
			System.exit(0);
		}
	}

	private static String readEulaText() {
		try (InputStream in = EulaChecker.class.getResourceAsStream(EULA_RESOURCE)) {
			// A missing resource is turned into an IOException so it takes the same path as a read
			// error: it is logged, then an empty text is shown, which can still be accepted.
			if (in == null) {
				throw new IOException("resource not found");
			}
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOGGER.error("Failed to read " + EULA_RESOURCE + " " + e, e);
			return "";
		}
	}
}
