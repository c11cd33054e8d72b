/*
 * Turns a seconds value given as text into an hh:mm:ss string and reports String as its class.
 */
package seo.spider.googleanalytics.metricitems;

public class GATimeMetricItem extends AbstractGaMetricItem {

	private static final long serialVersionUID = 1L;
	
	@Override
	protected Object parseValue(String value) {
		// The int cast drops fractional seconds, so "125.9" becomes 125 and formats as 00:02:05.
		return formatDuration((int)Float.parseFloat(value));
	}
	
	@Override
	public Class getItemClass() {
		return String.class;
	}
	
	// Formats a number of seconds as hh:mm:ss
	private static String formatDuration(int secs) {
		// Takes seconds first, then minutes, and leaves whole hours uncapped: 3725 gives 01:02:05,
		// and 360000 gives 100:00:00.
		int seconds = secs % 60;
		secs /= 60;
		int minutes = secs % 60;
		secs /= 60;
		int hours = secs;
		StringBuilder duration = new StringBuilder();
	    // Hours formatted with a minimum of 2 digits.
		duration.append(String.format("%02d", hours));
		duration.append(":");
		duration.append(String.format("%02d", minutes));
		duration.append(":");
		duration.append(String.format("%02d", seconds));
		return duration.toString();
	}
}
