/*
 * Shared number formatters: DEV always uses the UK locale, USER uses the default locale found when
 * the class loads, and USER_TWO_DEC uses a fixed "0.00" pattern.
 */
package uk.co.mivotor.utils.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormat
{
	private NumberFormat()
	{
		// Prevent initialisation
	}

	public static final java.text.NumberFormat DEV = java.text.NumberFormat.getNumberInstance(Locale.UK);

	public static final java.text.NumberFormat USER = java.text.NumberFormat.getNumberInstance();

	public static final DecimalFormat USER_TWO_DEC = new DecimalFormat("0.00");

}
