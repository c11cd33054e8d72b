/*
 * Date, metric and dimension changes share a few rules. resetDates and both date setters pass the
 * dates through clearTimeOfDay. Whenever setUserSelectedMetrics or either reset method replaces
 * the metrics or dimensions, syncMetricsWithDimensions copies each dimension onto the metric with
 * the same GA name and then regroups the metrics. The copy constructor builds a new instance with
 * its own calendars and its own containers, filled from the source.
 */
package seo.spider.config;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import seo.spider.configwindows.google.service.DateRangeSource;
import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GAColumnHeaders;
import seo.spider.googleanalytics.headers.AllColumnHeaders;
import seo.spider.googleanalytics.headers.BasicColumnHeaders;

import uk.co.mivotor.utils.utils.NumberFormat;

/**
 * Analytics crawl settings: date range, the CrawlOptions (result cap, URL case and trailing slash
 * matching) and the selected metrics with their dimensions.
 */
public class SpiderGAConfig implements Serializable, CrawlOptions, DateRangeSource
{
	private static final long serialVersionUID = 1L;
	private Calendar mStartDate;
	private Calendar mEndDate;

	private boolean mIgnoreUrlTrailingSlash;
	private boolean mIgnoreUrlCase;
	private boolean mLimitMaxResults;
	private int mMaxResults;

	private GAColumnHeaders mUserSelectedMetrics;
	/**
	 * A raw List that holds GAColumnHeader entries. The casts in the loops below depend on this,
	 * and an entry of any other type gives a ClassCastException when iterated.
	 */
	private List mUserSelectedDimensions;

	public SpiderGAConfig() {
		resetDates();

		// General Options
		//
		this.mIgnoreUrlTrailingSlash = true;
		this.mIgnoreUrlCase = false;
		this.mLimitMaxResults = true;
		this.mMaxResults = 100000;

		this.mUserSelectedMetrics = BasicColumnHeaders.create();
		this.mUserSelectedDimensions = AllColumnHeaders.create().getHeaders();
	}

	public SpiderGAConfig(SpiderGAConfig source) {
		// The calendars are cloned, so moving a date on the copy leaves the source's date alone.
		mStartDate = (Calendar)source.mStartDate.clone();
		mEndDate = (Calendar)source.mEndDate.clone();

		mIgnoreUrlTrailingSlash = source.mIgnoreUrlTrailingSlash;
		mIgnoreUrlCase = source.mIgnoreUrlCase;
		mLimitMaxResults = source.mLimitMaxResults;
		mMaxResults = source.mMaxResults;
		mUserSelectedMetrics = new GAColumnHeaders(source.mUserSelectedMetrics);

		// A fresh list of new GAColumnHeader objects, one per source entry and in the same order,
		// so adding to or removing from either list leaves the other unchanged.
		mUserSelectedDimensions = new ArrayList();
		for (GAColumnHeader dimension : (List<GAColumnHeader>)source.mUserSelectedDimensions) {
			this.mUserSelectedDimensions.add(new GAColumnHeader(dimension));
		}
	}

	public void resetDates() {
		// Start is set one month and then one day back, and end one day back, both at midnight.
		// Run on the 15th, start becomes the 14th of the previous month and end the 14th of this
		// month. Run on the 31st after a 30-day month, the month step clamps to the 30th and the
		// day step then gives the 29th. New Calendar objects replace the old ones.
		mStartDate = Calendar.getInstance();
		mStartDate.add(Calendar.MONTH, -1);
		mStartDate.add(Calendar.DAY_OF_YEAR, -1);
		mEndDate = Calendar.getInstance();
		mEndDate.add(Calendar.DAY_OF_YEAR, -1);

		clearTimeOfDay(mStartDate);
		clearTimeOfDay(mEndDate);
	}

	@Override
	public Calendar getStartDate() {
		return mStartDate;
	}
	
	@Override
	public void setStartDate(Calendar startDate) {
		// Stores the caller's own Calendar and zeroes its time fields in place, so the caller's
		// object is changed too and shares state with this config.
		this.mStartDate = startDate;
		clearTimeOfDay(mStartDate);
	}

	@Override
	public Calendar getEndDate()
	{
		return mEndDate;
	}

	@Override
	public void setEndDate(Calendar endDate)
	{
		this.mEndDate = endDate;
		clearTimeOfDay(mEndDate);
	}

	//
	// Crawl Options Interface
	//
	@Override
	public boolean isIgnoreUrlTrailingSlash()
	{
		return mIgnoreUrlTrailingSlash;
	}

	@Override
	public void setIgnoreUrlTrailingSlash(boolean value)
	{
		this.mIgnoreUrlTrailingSlash = value;
	}

	@Override
	public boolean isIgnoreUrlCase()
	{
		return mIgnoreUrlCase;
	}

	@Override
	public void setIgnoreUrlCase(boolean value)
	{
		this.mIgnoreUrlCase = value;
	}

	@Override
	public boolean isLimitMaxResults()
	{
		return mLimitMaxResults;
	}

	@Override
	public void setLimitMaxResults(boolean value)
	{
		this.mLimitMaxResults = value;
	}

	@Override
	public int getMaxResults()
	{
		return mMaxResults;
	}

	@Override
	public void setMaxResults(int value)
	{
		this.mMaxResults = value;
	}

	public GAColumnHeaders getUserSelectedMetrics()
	{
		return this.mUserSelectedMetrics;
	}

	public void setUserSelectedMetrics(GAColumnHeaders headers)
	{
		this.mUserSelectedMetrics = headers;
		// Runs after the assignment so the new headers take their dimensions from the current
		// dimension list before they are regrouped.
		syncMetricsWithDimensions();
	}

	public void resetUserSelectedMetrics()
	{
		mUserSelectedMetrics = BasicColumnHeaders.create();
		syncMetricsWithDimensions();
	}

	public List getUserSelectedDimensions(){
		return mUserSelectedDimensions;
	}

	public void resetUserSelectedDimensions()
	{
		mUserSelectedDimensions = AllColumnHeaders.create().getHeaders();
		syncMetricsWithDimensions();
	}

	public void syncMetricsWithDimensions()
	{
		// Each metric scans every dimension and takes the dimension of any entry with the same GA
		// name. If two entries share a name, the later one wins, and a metric with no match keeps
		// the dimension it had.
		for (GAColumnHeader metric : (List<GAColumnHeader>)this.mUserSelectedMetrics.getHeaders()) {
			for (GAColumnHeader dimension : (List<GAColumnHeader>)this.mUserSelectedDimensions) {
				if (metric.getGaName().equals(dimension.getGaName())) {
					metric.setDimension(dimension.getDimension());
				}
			}
		}
		this.mUserSelectedMetrics.regroup();
	}

	//
	// Object Methods
	//
	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;

		if (this == obj) {
			result = true;
		}
		else if (!(obj instanceof SpiderGAConfig)) {
			result = false;
		}
		else
		{
			SpiderGAConfig other = (SpiderGAConfig)obj;

			result = (Objects.equals(this.mStartDate, other.mStartDate))
			&& (Objects.equals(this.mEndDate, other.mEndDate))
			&& (this.mIgnoreUrlTrailingSlash == other.mIgnoreUrlTrailingSlash)
			&& (this.mIgnoreUrlCase == other.mIgnoreUrlCase)
			&& (this.mLimitMaxResults == other.mLimitMaxResults)
			&& (this.mMaxResults == other.mMaxResults)
			&& (Objects.equals(this.mUserSelectedMetrics, other.mUserSelectedMetrics))
			&& (Objects.equals(this.mUserSelectedDimensions, other.mUserSelectedDimensions));
		}


		return result;

	}

	@Override
	public int hashCode()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString()
	{
		String separator = System.getProperty("line.separator");

		return "SpiderGAConfig [" + separator + "mStartDate=" + formatDate(this.mStartDate) + separator + "mEndDate=" + formatDate(this.mEndDate) + separator + "mIgnoreUrlTrailingSlash="
				+ this.mIgnoreUrlTrailingSlash + separator + "mIgnoreUrlCase=" + this.mIgnoreUrlCase + separator + "mLimitMaxResults=" + this.mLimitMaxResults + separator + "mMaxResults="
				+ NumberFormat.DEV.format(this.mMaxResults) + separator + "mUserSelectedMetrics=" + metricsToString() + separator + "mUserSelectedDimensions=" + dimensionsToString() + "]";
	}


	private String formatDate(Calendar calendar)
	{
		// A new SimpleDateFormat is built on each call, and its output holds only year, month and
		// day, so the time fields are not shown.
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	private void clearTimeOfDay(Calendar calendar)  {
		// Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this moves
		// the time to midnight and keeps the date.
		calendar.set(11, 0);
		calendar.set(12, 0);
		calendar.set(13, 0);
		calendar.set(14, 0);
	}

	private String metricsToString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("[");

		for (GAColumnHeader metric : (List<GAColumnHeader>)this.mUserSelectedMetrics.getHeaders()) {
			// Each name is followed by a comma, including the last, giving output such as [a,b,].
			sb.append(metric.getGaName());
			sb.append(",");
		}
		sb.append("]");

		return sb.toString();
	}

	private String dimensionsToString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("[");

		for (GAColumnHeader dimension : (List<GAColumnHeader>)this.mUserSelectedDimensions) {
			sb.append("(");
			// Each entry prints as (gaName->dimension) followed by a comma, for example
			// [(a->x),(b->y),].
			sb.append(dimension.getGaName());
			sb.append("->");
			sb.append(dimension.getDimension());
			sb.append(")");
			sb.append(",");
		}
		sb.append("]");

		return sb.toString();
	}
}
