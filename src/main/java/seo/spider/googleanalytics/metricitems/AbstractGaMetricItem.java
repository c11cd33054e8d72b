/*
 * Holds one metric value parsed from text: setItem stores the subclass's parseValue result,
 * getItem returns it, and toString throws NullPointerException before setItem has run.
 */
package seo.spider.googleanalytics.metricitems;

public abstract class AbstractGaMetricItem implements GAMetricItem {

	private static final long serialVersionUID = 1L;
	
	protected Object mItem;
	
	protected abstract Object parseValue(String value);
	
	@Override
	public void setItem(String value) {
		mItem = parseValue(value);
	}

	@Override
	public Object getItem() {
		return mItem;
	}

	@Override
	public String toString() {
		return mItem.toString();
	}
}
