package seo.spider.extraction;

/**
 * Immutable result of validating an extraction config, created only through ok() or error().
 */
public class ExtractionConfigStatus {

	private final boolean valid;
	private final String reason;

	/**
	 * private Constructor
	 * 
	 * @param valid
	 * @param reason
	 */
	private ExtractionConfigStatus(final boolean valid, final String reason) {
		this.valid = valid;
		this.reason = reason;
	}

	/**
	 * Factory method for creating a valid config
	 *
	 * @return an instance of `ExtractionConfigStatus` with `isValid` set to
	 *         true, and no reason
	 */
	public static ExtractionConfigStatus ok() {
		// A valid status carries an empty reason, not null.
		return new ExtractionConfigStatus(true, "");
	}

	/**
	 * Factory method for creating an invalid config
	 *
	 * @param reason
	 * @return an instance of `ExtractionConfigStatus` with `isValid` set to
	 *         false, and `reason`
	 */
	public static ExtractionConfigStatus error(String reason) {
		// The reason is stored as given; XPathExtractor can pass an empty string when the message
		// has no ": " part.
		return new ExtractionConfigStatus(false, reason);
	}

	public boolean isValid() {
		return valid;
	}

	public String getMessage() {
		return reason;
	}

	@Override
	public String toString() {
		return "ExtractionConfigStatus [mValid=" + valid + ", mReason="
				+ reason + "]";
	}

}
