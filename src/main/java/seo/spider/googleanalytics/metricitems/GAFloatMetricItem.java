/*
 * Parses text the same way as the currency item, using Float.parseFloat and then GAMath.round with
 * 2, and reports Float; bad text throws NumberFormatException.
 */
package seo.spider.googleanalytics.metricitems;

import seo.spider.googleanalytics.GAMath;

public class GAFloatMetricItem extends AbstractGaMetricItem {

	private static final long serialVersionUID = 1L;
	
	@Override
	public Object parseValue(String value) {
		return GAMath.round(Float.parseFloat(value), 2);
	}

	@Override
	public Class getItemClass() {
		return Float.class;
	}
}
