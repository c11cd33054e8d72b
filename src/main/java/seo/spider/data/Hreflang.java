/*
 * Holds an hreflang value with the source and destination it links, and checks the value against
 * the ISO language and country codes that Locale lists. The value is split at its first hyphen:
 * the part before it must be a known language, and any part after it must be a known country.
 * x-default, in any letter case, passes both checks. equals compares all three strings, but
 * hashCode throws, so instances cannot be hashed.
 */
package seo.spider.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import seo.spider.intern.StringPool;
import uk.co.mivotor.utils.urlutil.DisplayURL;

public class Hreflang implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Built once at class load as case-insensitive read-only sets, so en and EN both match.
	 */
	private static Set ISO_LANGUAGES = loadIsoLanguages();
	private static Set ISO_COUNTRIES = loadIsoCountries();

	private String mHreflang;
	private String mEncodedSource;
	private String mEncodedDestination;

	public Hreflang(final String pHreflang, final String pEncodedSource, final String pEncodedDestination)
	{
		mHreflang = pHreflang;
		mEncodedSource = pEncodedSource;
		mEncodedDestination = pEncodedDestination;
	}

	public String getHreflang()
	{
		return mHreflang;
	}

	public String getLanguage()
	{
		// Text before the first hyphen: en-GB gives en, and a value with no hyphen is returned
		// whole.
		return mHreflang.split("-")[0];
	}

	public boolean isValid()
	{
		return isLanguageValid() && isRegionValid();
	}

	public String getRegion()
	{
		String region = "";

		// Everything after the first hyphen, so zh-Hant-TW gives Hant-TW, which no country code
		// matches, while en- gives an empty region.
		final int index = mHreflang.indexOf('-');
		if (index != -1)
		{
			region = mHreflang.substring(index + 1);
		}

		return region;
	}

	public String getEncodedDestination()
	{
		return mEncodedDestination;
	}

	public String getDisplaySource()
	{
		return DisplayURL.makeDisplayUrl(mEncodedSource);
	}

	public String getDisplayDestination()
	{
		return DisplayURL.makeDisplayUrl(mEncodedDestination);
	}

	public boolean isXDefault()
	{
		return "x-default".equalsIgnoreCase(mHreflang);
	}

	public void applyEncoding(final StringPool pStringPool)
	{
		mHreflang = pStringPool.intern(mHreflang);
		mEncodedSource = pStringPool.intern(mEncodedSource);
		mEncodedDestination = pStringPool.intern(mEncodedDestination);
	}

	private boolean isLanguageValid()
	{
		return mHreflang.equalsIgnoreCase("x-default") || ISO_LANGUAGES.contains(getLanguage());
	}

	private boolean isRegionValid()
	{
		final String region = getRegion();
		// An empty region passes, so a bare language such as fr is valid.
		return region.isEmpty() || mHreflang.equalsIgnoreCase("x-default") || ISO_COUNTRIES.contains(region);
	}

	@Override
	public int hashCode()
	{
		// Hashing is not supported for this type.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean equals(final Object pOther)
	{
		boolean result = false;

		if (this == pOther)
		{
			result = true;
		}
		else if (pOther instanceof Hreflang)
		{
			final Hreflang otherHreflang = (Hreflang)pOther;
			// Compares case-sensitively with null-safe checks, unlike the case-insensitive
			// validation above.
			result = Objects.equals(mHreflang, otherHreflang.mHreflang)
				&& Objects.equals(mEncodedSource, otherHreflang.mEncodedSource)
			    && Objects.equals(mEncodedDestination, otherHreflang.mEncodedDestination);
		}

		return result;
	}

	@Override
	public String toString()
	{
		return "Hreflang [mHreflang=" + mHreflang + ", mEncodedSource=" + mEncodedSource +
			   ", mEncodedDestination=" + mEncodedDestination + "]";
	}

	private static Set loadIsoLanguages()
	{
		final Set languages = new TreeSet(String.CASE_INSENSITIVE_ORDER);
		languages.addAll(Arrays.asList(Locale.getISOLanguages()));
		return Collections.unmodifiableSet(languages);
	}

	private static Set loadIsoCountries()
	{
		final Set countries = new TreeSet(String.CASE_INSENSITIVE_ORDER);
		countries.addAll(Arrays.asList(Locale.getISOCountries()));
		return Collections.unmodifiableSet(countries);
	}
}
