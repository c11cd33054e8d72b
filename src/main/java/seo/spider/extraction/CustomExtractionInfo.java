package seo.spider.extraction;

import java.io.Serializable;

import uk.co.mivotor.utils.utils.Translatable;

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

	/**
	 * The XPath, CSS path or regex, as the extraction type reads it.
	 */
	public String getRegex() {
		return mExpression;
	}

	public void setRegex( String expression ) {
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
	 * Only an active extraction has an expression to check.
	 */
	public boolean needsValidation() {
		return isFunctionBased();
	}

	public ExtractionConfigStatus getStatus() {
		return validate();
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

	/**
	 * What is taken from each element an XPath or CSS path selects. FUNCTION_VALUE is the string
	 * value of an XPath expression such as count(//h1), so it visits nothing.
	 */
	public enum DataType implements Translatable {
		INNER_HTML( "Extract Inner HTML" ),
		OUTER_HTML( "Extract HTML Element" ),
		INNER_TEXT( "Extract Text" ),
		FUNCTION_VALUE( "Function Value" );

		private final String mName;

		DataType( String name ) {
			mName = name;
		}

		public void accept( ValueVisitor visitor ) {
			switch ( this ) {
			case INNER_HTML:
				visitor.visitHtml();
				break;
			case OUTER_HTML:
				visitor.visitOuterHtml();
				break;
			case INNER_TEXT:
				visitor.visitText();
				break;
			default:
				break;
			}
		}

		@Override
		public String getLocalizedName() {
			return mName;
		}
	}

	/**
	 * How the expression is applied to the page, and how the configuration row shows its fields.
	 */
	public enum ExtractionType implements Translatable {
		INACTIVE( "Inactive", "", "", false ),
		XPATH( "XPath", "Enter XPath, e.g. //h1", "An XPath expression; use //a/@href for an attribute or count(//h1) with Function Value", false ),
		CSS( "CSSPath", "Enter CSS Path, e.g. div.price", "A CSS selector; fill in the attribute to extract it instead of the element", true ),
		REGEX( "Regex", "Enter Regex, e.g. <h1>(.*?)</h1>", "A regular expression; with groups, the groups of each match are joined", false );

		private final String mName;
		private final String mRegexHint;
		private final String mRegexTooltip;
		private final boolean mAttributeVisible;

		ExtractionType( String name, String regexHint, String regexTooltip, boolean attributeVisible ) {
			mName = name;
			mRegexHint = regexHint;
			mRegexTooltip = regexTooltip;
			mAttributeVisible = attributeVisible;
		}

		/**
		 * @param url only used in log messages
		 */
		public ExtractionStrategy createStrategy( String url, String html ) {
			switch ( this ) {
			case XPATH:
				return new XPathExtractor( url, html );
			case CSS:
				return new CssExtractor( html, url );
			case REGEX:
				return new RegexExtractor( url, html );
			default:
				return new EmptyExtractor();
			}
		}

		/**
		 * True for the types that evaluate an expression, i.e. every type but INACTIVE.
		 */
		public boolean isFunctionBased() {
			return this != INACTIVE;
		}

		public boolean isNameEnabled() {
			return isFunctionBased();
		}

		public String getNameHint() {
			return isFunctionBased() ? "Name" : "";
		}

		public boolean isRegexVisible() {
			return isFunctionBased();
		}

		public String getRegexHint() {
			return mRegexHint;
		}

		public String getRegexTooltip() {
			return mRegexTooltip;
		}

		/**
		 * A regex returns the matched text, so it takes no data type.
		 */
		public boolean isDataTypeVisible() {
			return this == XPATH || this == CSS;
		}

		public boolean isAttributeVisible() {
			return mAttributeVisible;
		}

		public String getAttributeHint() {
			return mAttributeVisible ? "Attribute (optional)" : "";
		}

		public String getAttributeTooltip() {
			return mAttributeVisible ? "Extracts this attribute of each selected element, e.g. href" : "";
		}

		@Override
		public String getLocalizedName() {
			return mName;
		}
	}
	
}
