/*
 * Holds the settings for fetching Search Console data: a date range, general API options, a
 * device, a country and a query filter with its operator. The constructor resets the date range
 * and sets the device to ALL, the country and the operator to NONE, and the filter to an empty
 * string. readObject restores the operator and filter defaults when a stream leaves those fields
 * null. equals compares every field.
 */
package seo.spider.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Objects;

import seo.spider.google.searchconsole.DeviceType;
import seo.spider.google.searchconsole.FilterOperator;

import uk.co.mivotor.util.iso.Iso31661Alpha3CountryCode;

public class SpiderGSCConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private DateRangeConfig mDateRange;
	private DefaultGeneralApiConfig mGeneral;
	private DeviceType mDevice;
	private Iso31661Alpha3CountryCode mCountry;
	private FilterOperator mFilterOperator;
	private String mSearchQueryFilter;
	
	public SpiderGSCConfig() {
		this.mDateRange = new DateRangeConfig();
		this.mDateRange.resetDates();

		this.mGeneral = new DefaultGeneralApiConfig(100000);

		this.mDevice = DeviceType.ALL;
		this.mCountry = Iso31661Alpha3CountryCode.NONE;
		this.mFilterOperator = FilterOperator.NONE;
		this.mSearchQueryFilter = "";
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// defaultReadObject leaves any field that is absent from the stream at null. The checks
		// below give the two filter fields the constructor's values, and the other fields get no
		// such default.
		in.defaultReadObject();
		
		//
		// Legacy Support
		//
		if (this.mFilterOperator == null) {
			this.mFilterOperator = FilterOperator.NONE;
		}
		if (this.mSearchQueryFilter == null) {
			this.mSearchQueryFilter = "";
		}
	}

	public DateRangeConfig getDateRange()
	{
		return this.mDateRange;
	}

	/**
	 * Returns the stored DefaultGeneralApiConfig as a CrawlOptions. It is the live object, so
	 * changes made through it stay in this config.
	 */
	public CrawlOptions getGeneral()
	{
		return this.mGeneral;
	}

	public DeviceType getDevice()
	{
		return this.mDevice;
	}

	public void setDevice(DeviceType value)
	{
		this.mDevice = value;
	}

	public Iso31661Alpha3CountryCode getCountry()
	{
		return this.mCountry;
	}

	public void setCountry(Iso31661Alpha3CountryCode value)
	{
		this.mCountry = value;
	}
	
	public FilterOperator getFilterOperator() {
		return mFilterOperator;
	}

	public void setFilterOperator(FilterOperator filterOperator) {
		this.mFilterOperator = filterOperator;
	}

	public String getSearchQueryFilter() {
		return mSearchQueryFilter;
	}

	public void setSearchQueryFilter(String searchQueryFilter) {
		this.mSearchQueryFilter = searchQueryFilter;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;

		if (this == obj) {
			result = true;
		}
		else if (!(obj instanceof SpiderGSCConfig)) {
			result = false;
		}
		else
		{
			SpiderGSCConfig other = (SpiderGSCConfig)obj;

			// Device, country and operator are compared by reference with ==, and the other fields
			// with Objects.equals, so two null fields count as equal.
			result = (Objects.equals(this.mDateRange, other.mDateRange))
					&& (Objects.equals(this.mGeneral, other.mGeneral))
					&& (this.mDevice == other.mDevice)
					&& (this.mCountry == other.mCountry)
					&& (this.mFilterOperator  == other.mFilterOperator) 
					&& (Objects.equals(this.mSearchQueryFilter, other.mSearchQueryFilter));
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

		return "SpiderGoogleSearchConsoleConfig [" + separator + "mDateRange=" + this.mDateRange + separator + "mGeneral=" + this.mGeneral + separator + "mDevice=" + this.mDevice + separator + "mCountry=" + this.mCountry + separator + "mFilterOperator=" + this.mFilterOperator + separator + "mSearchQueryFilter" + this.mSearchQueryFilter + "]";
	}
}
