/*
 * Parses text with Integer.parseInt and reports Integer; decimal text such as "3.5" or non-numeric
 * text throws NumberFormatException.
 */
package seo.spider.googleanalytics.metricitems;

public class GAIntegerMetricItem extends AbstractGaMetricItem {

	private static final long serialVersionUID = 1L;
	
	@Override
	public Object parseValue(String value) {
		return Integer.parseInt(value);
	}

	@Override
	public Class getItemClass() {
		return Integer.class;
	}
}
