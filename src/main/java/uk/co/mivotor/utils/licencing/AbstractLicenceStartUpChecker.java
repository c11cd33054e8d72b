/*
 * Logs at start-up whether the licence is valid and active. For a licence that is valid but no
 * longer active, it asks the subclass to show a localised expiry message.
 */
package uk.co.mivotor.utils.licencing;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.i18n.Keys;

public abstract class AbstractLicenceStartUpChecker {

	private static final Logger logger = LogManager.getLogger(AbstractLicenceStartUpChecker.class);
	
	public void run(LicenceStatus licenceStatus) {
		if (licenceStatus.isValidAndActive()) {
			logger.info("Running Premium version");
		} else {
			logger.info("Running Lite version");
		}
		
		if (licenceStatus.isValidAndExpired()) {
			showLicenceExpiredMessage(Keys.licenceExpiredTitle(), Keys.licenceExpiredMessage());
		}
		
	}
	
	protected abstract void showLicenceExpiredMessage(String title, String message);
	
}
