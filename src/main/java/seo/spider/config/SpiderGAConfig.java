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

	/**
	 * Deep copy. The dates and every header are cloned, so editing the copy leaves the source
	 * untouched. A source with a null date throws.
	 */
	public SpiderGAConfig(SpiderGAConfig paramSpiderGAConfig) {
		mStartDate = (Calendar)paramSpiderGAConfig.mStartDate.clone();
		mEndDate = (Calendar)paramSpiderGAConfig.mEndDate.clone();

		mIgnoreUrlTrailingSlash = paramSpiderGAConfig.mIgnoreUrlTrailingSlash;
		mIgnoreUrlCase = paramSpiderGAConfig.mIgnoreUrlCase;
		mLimitMaxResults = paramSpiderGAConfig.mLimitMaxResults;
		mMaxResults = paramSpiderGAConfig.mMaxResults;
		mUserSelectedMetrics = new GAColumnHeaders(paramSpiderGAConfig.mUserSelectedMetrics);

		mUserSelectedDimensions = new ArrayList();
		for (GAColumnHeader localGAColumnHeader : (List<GAColumnHeader>)paramSpiderGAConfig.mUserSelectedDimensions) {
			this.mUserSelectedDimensions.add(new GAColumnHeader(localGAColumnHeader));
		}
	}

	/**
	 * Both ends fall on yesterday's side. From day 15 of a month, the start is day 14 of the
	 * previous month and the end is day 14 of this month. Both are at midnight.
	 */
	public void resetDates() {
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
		// Returns the stored Calendar itself, so changes made by the caller alter this config.
		return mStartDate;
	}
	
	@Override
	public void setStartDate(Calendar startDate) {
		this.mStartDate = startDate;
		// The caller's Calendar is stored and its time of day is cleared in place. A null argument
		// throws.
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
		// Re-sync so the new metric headers take their dimension from the current dimension list.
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

	/**
	 * For each metric whose GA name matches a dimension entry, copies that entry's dimension, then
	 * regroups. Metrics with no matching name keep their own dimension.
	 */
	public void syncMetricsWithDimensions()
	{
		GAColumnHeaders localGAColumnHeaders = this.mUserSelectedMetrics;

		for (GAColumnHeader localGAColumnHeader1 : (List<GAColumnHeader>)localGAColumnHeaders.getHeaders()) {
			for (GAColumnHeader localGAColumnHeader2 : (List<GAColumnHeader>)this.mUserSelectedDimensions) {
				if (localGAColumnHeader1.getGaName().equals(localGAColumnHeader2.getGaName())) {
					localGAColumnHeader1.setDimension(localGAColumnHeader2.getDimension());
				}
			}
		}
		localGAColumnHeaders.regroup();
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
			SpiderGAConfig localSpiderGAConfig = (SpiderGAConfig)obj;

			// Calendar.equals also compares time zone and calendar settings, not only the instant.
			result = (Objects.equals(this.mStartDate, localSpiderGAConfig.mStartDate))
			&& (Objects.equals(this.mEndDate, localSpiderGAConfig.mEndDate))
			&& (this.mIgnoreUrlTrailingSlash == localSpiderGAConfig.mIgnoreUrlTrailingSlash)
			&& (this.mIgnoreUrlCase == localSpiderGAConfig.mIgnoreUrlCase)
			&& (this.mLimitMaxResults == localSpiderGAConfig.mLimitMaxResults)
			&& (this.mMaxResults == localSpiderGAConfig.mMaxResults)
			&& (Objects.equals(this.mUserSelectedMetrics, localSpiderGAConfig.mUserSelectedMetrics))
			&& (Objects.equals(this.mUserSelectedDimensions, localSpiderGAConfig.mUserSelectedDimensions));
		}


		return result;

	}

	@Override
	public int hashCode()
	{
		// Instances must not be used as keys in hash-based collections.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString()
	{
		String str = System.getProperty("line.separator");

		return "SpiderGAConfig [" + str + "mStartDate=" + formatDate(this.mStartDate) + str + "mEndDate=" + formatDate(this.mEndDate) + str + "mIgnoreUrlTrailingSlash="
				+ this.mIgnoreUrlTrailingSlash + str + "mIgnoreUrlCase=" + this.mIgnoreUrlCase + str + "mLimitMaxResults=" + this.mLimitMaxResults + str + "mMaxResults="
				+ NumberFormat.DEV.format(this.mMaxResults) + str + "mUserSelectedMetrics=" + metricsToString() + str + "mUserSelectedDimensions=" + dimensionsToString() + "]";
	}


	private String formatDate(Calendar paramCalendar)
	{
		// A new formatter is made on each call, so no formatter instance is shared.
		return new SimpleDateFormat("yyyy-MM-dd").format(paramCalendar.getTime());
	}

	/**
	 * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
	 */
	private void clearTimeOfDay(Calendar calendar)  {
		calendar.set(11, 0);
		calendar.set(12, 0);
		calendar.set(13, 0);
		calendar.set(14, 0);
	}

	private String metricsToString()
	{
		StringBuilder localStringBuilder = new StringBuilder();

		localStringBuilder.append("[");

		// Every name is followed by a comma, e.g. "[a,b,]".
		for (GAColumnHeader localGAColumnHeader : (List<GAColumnHeader>)this.mUserSelectedMetrics.getHeaders()) {
			localStringBuilder.append(localGAColumnHeader.getGaName());
			localStringBuilder.append(",");
		}
		localStringBuilder.append("]");

		return localStringBuilder.toString();
	}

	private String dimensionsToString()
	{
		StringBuilder localStringBuilder = new StringBuilder();

		localStringBuilder.append("[");

		for (GAColumnHeader localGAColumnHeader : (List<GAColumnHeader>)this.mUserSelectedDimensions) {
			localStringBuilder.append("(");
			localStringBuilder.append(localGAColumnHeader.getGaName());
			localStringBuilder.append("->");
			localStringBuilder.append(localGAColumnHeader.getDimension());
			localStringBuilder.append(")");
			localStringBuilder.append(",");
		}
		localStringBuilder.append("]");

		return localStringBuilder.toString();
	}
}
