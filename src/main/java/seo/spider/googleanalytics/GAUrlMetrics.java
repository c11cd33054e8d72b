package seo.spider.googleanalytics;

import java.io.Serializable;
import java.util.Arrays;

import seo.spider.googleanalytics.metricitems.GAMetricItem;

/**
 * The metric values for one URL, one slot per selected column header, at the header's table index.
 * Slots of metrics not received yet are null.
 */
public class GAUrlMetrics implements Serializable {

	private static final long serialVersionUID = 1L;

	private final GAMetricItem[] mItems;

	public GAUrlMetrics(GAColumnHeaders pHeaders) {
		mItems = new GAMetricItem[pHeaders.getHeaders().size()];
	}

	public GAMetricItem getMetricItem(int pIndex) {
		return mItems[pIndex];
	}

	public void setMetric(int pIndex, GAMetricItem pItem) {
		mItems[pIndex] = pItem;
	}

	/**
	 * Takes the other URL's values into this one. Slots only the other has are copied; where both
	 * hold a count the counts are added, and any other value already held is kept.
	 */
	void merge(GAUrlMetrics pOther) {
		for (int i = 0; i < mItems.length && i < pOther.mItems.length; i++) {
			GAMetricItem other = pOther.mItems[i];
			if (mItems[i] == null) {
				mItems[i] = other;
			} else if (other != null && mItems[i].getItem() instanceof Integer && other.getItem() instanceof Integer) {
				mItems[i].setItem(Integer.toString((Integer) mItems[i].getItem() + (Integer) other.getItem()));
			}
		}
	}

	@Override
	public String toString() {
		return "GAUrlMetrics " + Arrays.toString(mItems);
	}
}
