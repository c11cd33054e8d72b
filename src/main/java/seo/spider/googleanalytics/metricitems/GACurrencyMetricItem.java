/*
 * Parses currency text with Float.parseFloat, passes it to GAMath.round with 2, and reports Float;
 * non-numeric text throws NumberFormatException.
 */
package seo.spider.googleanalytics.metricitems;

import seo.spider.googleanalytics.GAMath;

public class GACurrencyMetricItem extends AbstractGaMetricItem {

	private static final long serialVersionUID = 1L;

	@Override
	protected Object parseValue(String value) {
		return GAMath.round(Float.parseFloat(value), 2);
	}

	@Override
	public Class getItemClass() {
		return Float.class;
	}
}
