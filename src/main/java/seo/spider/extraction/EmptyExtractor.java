/*
 * Strategy returned by createStrategy for INACTIVE and any other unmatched type. extract returns a
 * fixed-size, one-element list holding "". validate returns null rather than a status object.
 */
package seo.spider.extraction;

import java.util.Arrays;
import java.util.List;

import seo.spider.extraction.CustomExtractionInfo.DataType;

public class EmptyExtractor implements ExtractionStrategy {

	/* (non-Javadoc)
	 * @see seo.spider.extraction.ExtractionStrategy#extract(java.lang.String, seo.spider.extraction.DataType, java.lang.String)
	 */
	@Override
	public List extract( String expression, DataType type, String attribute ) {
		return Arrays.asList("");
	}

	/* (non-Javadoc)
	 * @see seo.spider.extraction.ExtractionStrategy#validate(java.lang.String, seo.spider.extraction.DataType, java.lang.String)
	 */
	@Override
	public ExtractionConfigStatus validate( String expression, DataType type, String attribute ) {
		return null;
	}

}
