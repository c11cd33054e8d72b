/*
 * Fixed list of language choices, each pairing an ISO 639-1 language code with an optional ISO
 * 3166-1 alpha-2 country code and a display label. getLocaleTag joins the two codes into a
 * hyphenated tag. toString returns the label, which is what Swing combo boxes and lists show
 * through their default renderers.
 */
package seo.spider.configwindows;

import uk.co.mivotor.util.iso.Iso31661Alpha2CountryCode;
import uk.co.mivotor.util.iso.Iso6391LanguageCode;

public enum AcceptLanguageValue {
	/**
	 * UNSPECIFIED uses the UNSPECIFIED code for both language and country, and its label is
	 * "Custom".
	 */
	UNSPECIFIED(Iso6391LanguageCode.UNSPECIFIED,
			Iso31661Alpha2CountryCode.UNSPECIFIED, "Custom"),
	ARABIC(Iso6391LanguageCode.AR, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Arabic"),
	CHINESE(Iso6391LanguageCode.ZH, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Chinese"),
	DANISH(Iso6391LanguageCode.DA, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Danish"),
	DUTCH(Iso6391LanguageCode.NL, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Dutch"),

	ENGLISH(Iso6391LanguageCode.EN, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"English"),
	ENGLISH_GB(Iso6391LanguageCode.EN, Iso31661Alpha2CountryCode.GB,
			"English (GB)"),
	ENGLISH_US(Iso6391LanguageCode.EN, Iso31661Alpha2CountryCode.US,
			"English (US)"),

	FRENCH(Iso6391LanguageCode.FR, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"French"),
	GERMAN(Iso6391LanguageCode.DE, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"German"),
	HEBREW(Iso6391LanguageCode.HE, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Hebrew"),
	INDIAN(Iso6391LanguageCode.HI, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Indian"),
	IRISH(Iso6391LanguageCode.GA, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Irish"),
	ITALIAN(Iso6391LanguageCode.IT, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Italian"),
	JAPANESE(Iso6391LanguageCode.JA, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Japanese"),
	KOREAN(Iso6391LanguageCode.KO, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Korean"),
	POLAND(Iso6391LanguageCode.PL, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Poland"),
	PORTUGUESE(Iso6391LanguageCode.PT, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Portuguese"),
	ROMANSH(Iso6391LanguageCode.RM, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Romansh"),
	RUSSIAN(Iso6391LanguageCode.RU, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Russian"),
	SPANISH(Iso6391LanguageCode.ES, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Spanish"),
	SWEDISH(Iso6391LanguageCode.SV, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Swedish"),
	TURKISH(Iso6391LanguageCode.TR, Iso31661Alpha2CountryCode.UNSPECIFIED,
			"Turkish");

	/**
	 * Only the constructor assigns these private fields, so each constant's codes and label never
	 * change after it is created.
	 */
	private Iso6391LanguageCode mLanguageCode;
	private Iso31661Alpha2CountryCode mCountryCode;
	private String mFriendlyName;

	AcceptLanguageValue(Iso6391LanguageCode languageCode,
			Iso31661Alpha2CountryCode countryCode, String friendlyName) {
		mLanguageCode = languageCode;
		mCountryCode = countryCode;
		mFriendlyName = friendlyName;
	}

	/**
	 * Starts with the language code and adds a hyphen and the country code only when a country is
	 * set. ENGLISH_GB gives the EN code, then "-", then the GB code. ENGLISH and FRENCH give their
	 * language code alone.
	 */
	public String getLocaleTag() {
		StringBuilder sb = new StringBuilder();

		sb.append(mLanguageCode.getCode());

		if (mCountryCode != Iso31661Alpha2CountryCode.UNSPECIFIED) {
			sb.append("-").append(mCountryCode.getCode());
		}

		return sb.toString();
	}

	/**
	 * Returns the label instead of the constant name, so a list shows "English (GB)" rather than
	 * ENGLISH_GB.
	 */
	@Override
	public String toString() {
		return mFriendlyName;
	}
}
