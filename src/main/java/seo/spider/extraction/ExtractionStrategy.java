package seo.spider.extraction;

import java.util.List;

import seo.spider.extraction.CustomExtractionInfo.DataType;

/**
 * extract works on the url and html the strategy was built with, while validate checks only the
 * expression and settings.
 */
public interface ExtractionStrategy {

	/**
	 * Perform the custom extraction for the stored url and html against the
	 * passed query parameters
	 * 
	 * @param query
	 *            the query to be performed
	 * @param type
	 * @param attribute
	 * @return a list of the matches as strings
	 */
	public List extract( final String query, final DataType type, final String attribute  );

	/**
	 * perform custom extraction validation
	 * 
	 * @param expression
	 * @param type
	 * @param attribute
	 * @return an ExtractionConfigStatus instance whose valid method will return
	 *         true if the configuration is valid, or false with an accompanying
	 *         message in getReason if it was not valid
	 */
	public ExtractionConfigStatus validate( final String expression, 
										final DataType type,
										final String attribute );

}
