package uk.co.mivotor.util.iso;

/**
 * ISO 3166-1 alpha-2 country codes, as used in locale tags.
 */
public enum Iso31661Alpha2CountryCode {
	UNSPECIFIED(""),
	GB("GB"),
	US("US");

	private final String mCode;

	Iso31661Alpha2CountryCode(final String code) {
		mCode = code;
	}

	public String getCode() {
		return mCode;
	}
}
