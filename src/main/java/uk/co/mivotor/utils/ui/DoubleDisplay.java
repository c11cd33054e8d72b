/*
 * Formats numbers with exactly two or four decimal places, using formatters built once when the
 * class loads.
 */
package uk.co.mivotor.utils.ui;

import java.text.DecimalFormat;

public class DoubleDisplay {
	private static DecimalFormat twoDpFormat;
	private static DecimalFormat fourDpFormat;

	static {
		twoDpFormat = new DecimalFormat();
		// Equal minimum and maximum force exactly two places, so 3 prints as 3.00. One minimum
		// integer digit gives 0.50 rather than .50.
		twoDpFormat.setMinimumFractionDigits(2);
		twoDpFormat.setMaximumFractionDigits(2);
		twoDpFormat.setMinimumIntegerDigits(1);
		
		fourDpFormat = new DecimalFormat();
		fourDpFormat.setMinimumFractionDigits(4);
		fourDpFormat.setMaximumFractionDigits(4);
		fourDpFormat.setMinimumIntegerDigits(1);
	}
	
	private DoubleDisplay() {}
	
	public static String formatTwoDp(Object n) {
		return twoDpFormat.format(n);
	}
	
	public static String formatFourDp(Object n) {
		return fourDpFormat.format(n);
	}
}
