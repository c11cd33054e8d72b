package seo.spider.extraction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import seo.spider.extraction.CustomExtractionInfo.ExtractionType;

/**
 * Runs extractions for one page, creating at most one strategy per ExtractionType and reusing it
 * for later configs of that type.
 */
public class ExtractionRunner {
	
	private final Map <ExtractionType,ExtractionStrategy> extractors;
	
	private final String html;
	private final String url;

	public ExtractionRunner(	String url,
								String html ) {
		this.extractors = new HashMap <ExtractionType, ExtractionStrategy > ();
		this.html = html;
		this.url = url;
	}

	/**
	 * run custom extraction for the passed data against the stored html
	 * @param extractionInfo the custom extraction information defining the extraction
	 * @return the extracted values
	 */
	@SuppressWarnings("unchecked")
	public List  extract( final CustomExtractionInfo extractionInfo ) {
		final ExtractionType type = extractionInfo.getExtractionType();
		ExtractionStrategy extraction = extractors.get( type ); 
		if ( null == extraction ) {
			// Arguments are passed as (url, html); the strategy is cached, so its parsed document
			// serves every later config with this type.
			extraction = type.createStrategy( url, html );
			extractors.put( type, extraction);
		}
		final List extractValues = extraction.extract(	extractionInfo.getRegex(), 
								extractionInfo.getDataType(), 
								extractionInfo.getAttribute() );
		// if there are no values add an empty one
		if ( extractValues.isEmpty() ) {
			// Callers therefore get at least one entry for each config.
			extractValues.add("");
		}
		return extractValues;

	}
	
}
