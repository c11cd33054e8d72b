package seo.spider.googleanalytics.metricitems;

import java.io.Serializable;

/**
 * Base Interface for all Metric Items returned by Google Analytics 
 *
 */
public interface GAMetricItem extends Serializable {

	/**
	 * Sets value of Metric item
	 * @param pItem the raw value as text
	 */
	void setItem(String pItem);
	
	/**
	 * Returns value of Metric item
	 */
	Object getItem(); 
	
	/**
	 * Returns Class of item
	 */
	Class getItemClass();
}
