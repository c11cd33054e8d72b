/*
 * Lower-case two-letter language tags, one per constant, read through getCode; UNSPECIFIED holds
 * an empty code and stands for no language chosen.
 */
package uk.co.mivotor.util.iso;

/**
 * ISO 639-1 language codes, as used in locale tags.
 */
public enum Iso6391LanguageCode {
	UNSPECIFIED(""),
	AR("ar"),
	DA("da"),
	DE("de"),
	EN("en"),
	ES("es"),
	FR("fr"),
	GA("ga"),
	HE("he"),
	HI("hi"),
	IT("it"),
	JA("ja"),
	KO("ko"),
	NL("nl"),
	PL("pl"),
	PT("pt"),
	RM("rm"),
	RU("ru"),
	SV("sv"),
	TR("tr"),
	ZH("zh");

	private final String mCode;

	Iso6391LanguageCode(final String code) {
		mCode = code;
	}

	public String getCode() {
		return mCode;
	}
}
