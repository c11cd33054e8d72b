package seo.spider.extraction;

import java.io.Serializable;

/**
 * Serializable extraction settings: a named expression plus how to apply it (extraction type, data
 * type, attribute).
 */
public class CustomExtractionInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String mName;
	private ExtractionType mExtractionType;
	private DataType mDataType;
	private String mExpression;
	private String mAttribute;
	
	public CustomExtractionInfo(	String name, 
								ExtractionType extractionType, 
								DataType dataType,
								String expression, 
								String attribute ) {
		super();
		mName = name;
		mExtractionType = extractionType;
		mDataType = dataType;
		mExpression = expression;
		mAttribute = attribute;
	}

	/**
	 * Defaults to inner HTML with empty expression and attribute; CssExtractor, RegexExtractor and
	 * XPathExtractor all report an empty expression as invalid.
	 */
	public CustomExtractionInfo(final String name, final ExtractionType extractionType) {
		this( name, extractionType, DataType.INNER_HTML, "", "" );
	}

	public String getName() {
		return mName;
	}

	public void setName( String name ) {
		this.mName = name;
	}

	public ExtractionType getExtractionType() {
		return mExtractionType;
	}

	public void setExtractionType( ExtractionType extractionType ) {
		this.mExtractionType = extractionType;
	}

	public DataType getDataType() {
		return mDataType;
	}

	public void setDataType( DataType dataType ) {
		this.mDataType = dataType;
	}

	public String getExpression() {
		return mExpression;
	}

	public void setExpression( String expression ) {
		this.mExpression = expression;
	}

	public String getAttribute() {
		return mAttribute;
	}

	public void setAttribute( String attribute ) {
		this.mAttribute = attribute;
	}
	
	/**
	 * Delegates to the extraction type, so that must be set before calling.
	 */
	public boolean isFunctionBased() {
		return mExtractionType.isFunctionBased();
	}
	
	/**
	 * validate the extraction configuration containing in this configuration
	 * 
	 * @return an ExtractionConfigStatus instance whose valid method will return true if 
	 * the configuration is valid, or false with an accompanying message in getReason if it was not valid
	 */
	public ExtractionConfigStatus validate() {
		// The strategy gets an empty url and html because it is built only to check the
		// expression; nothing is extracted here.
		ExtractionStrategy extractor = mExtractionType.createStrategy( "", "" );
		return extractor.validate( mExpression, mDataType, mAttribute );
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CustomExtractionInfo [mName=" + mName + ", mExtractionType=" + mExtractionType + ", mDataType=" + mDataType + ", mExpression=" + mExpression + ", mAttribute=" + mAttribute + "]";
	}
	
}
