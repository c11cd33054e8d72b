package seo.spider.googleanalytics.metricitems;

import java.lang.reflect.InvocationTargetException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.googleanalytics.GAColumnHeader;

/**
 * Builds metric items by reflection from a column header's value class.
 */
public class GAMetricItemFactory {


	private static final Logger LOGGER =
			LogManager.getLogger(GAMetricItemFactory.class);
	
	
	// private constructor to prevent instantiation.
	private GAMetricItemFactory() {}
	
	
	/**
     * Creates a new GA metric item for the given column header.
     * @param pColumnHeader The column header whose value class is instantiated.
     * @return The item of the appropriate concrete GAMetricItem class, or null if it cannot be created.
     */
	public static GAMetricItem createItem(GAColumnHeader pColumnHeader) {

		GAMetricItem result = null;
		
		try {
			
			// The value class needs an accessible no-arg constructor. A null header or a class
			// that is not a GAMetricItem throws, and that is not caught here.
			result = (GAMetricItem)pColumnHeader.getValueClass()
					.getConstructor()
					.newInstance();
			
		} catch (InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {

			// Reflection failures are logged and null is returned, so callers must handle null.
			LOGGER.error("Failed to create GAMetricItem " + e.getLocalizedMessage(), e);
		}
		
		return result;
	}

}
