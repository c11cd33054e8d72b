package uk.co.mivotor.utils.utils;

/**
 * Implemented by values whose display text depends on the current locale.
 */
public interface Translatable
{
	/**
	 * @return the text in a format appropriate to the current locale
	 */
	String getLocalizedName();
}
