/*
 * Writes an INFO line naming the target of each user click, through one shared logger.
 */
package uk.co.mivotor.utils.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserEventLogger {
	
	private static final Logger logger = LogManager.getLogger(UserEventLogger.class);

	private UserEventLogger() {
		// Util Class
	}
	
	public static void logUserClick(final String target) {
		logger.info("User clicked " + target);
	}
	
}
