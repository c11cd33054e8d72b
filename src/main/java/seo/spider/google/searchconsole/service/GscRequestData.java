/*
 * Holds the parameters of one search analytics query together with its paging progress. The date
 * range, site, result cap, device, country and query filter are fixed at construction, and
 * WebmastersRequestSender reads them to build the API request. Start row and results fetched are
 * the only mutable fields, updated by the paging code so that each resend picks up where the last
 * one stopped. The quota user is not stored; it is read from the session id on each call.
 */
package seo.spider.google.searchconsole.service;

import java.util.Objects;

import seo.spider.google.searchconsole.DeviceType;
import seo.spider.google.searchconsole.FilterOperator;
import seo.spider.google.service.SessionId;

import uk.co.mivotor.util.iso.Iso31661Alpha3CountryCode;

public class GscRequestData {

    /**
     * Dates are kept as the strings passed in and copied unchanged into the API request.
     */
    private final String mStartDate;
    private final String mEndDate;
    private final String mSiteUrl;
    /**
     * When true, WebmastersRequestSender caps each page at mMaxResults minus mResultsFetched.
     */
    private final boolean mLimitMaxResults;
    private final int mMaxResults;
    private final DeviceType mDevice;
    private final Iso31661Alpha3CountryCode mCountry;
    private final FilterOperator mFilterOperator;
    private final String mFilterString;
    
    /**
     * Offset of the next row to request, starting at 0 for the first page.
     */
    private int mStartRow = 0;
    /**
     * Count of rows already received; used only with mLimitMaxResults to size the next page.
     */
    private int mResultsFetched = 0;
    
    public GscRequestData (String startDate, String endDate, String siteUrl, boolean limitMaxResults, int maxResults,
                           DeviceType device, Iso31661Alpha3CountryCode country, FilterOperator filterOperator, String filterString) {
        mStartDate = startDate;
        mEndDate = endDate;
        mSiteUrl = siteUrl;
        mLimitMaxResults = limitMaxResults;
        mMaxResults = maxResults;
        mDevice = device;
        mCountry = country;
        mFilterOperator = filterOperator;
        mFilterString = filterString;
    }

    /**
     * @return the mFilterOperator
     */
    public FilterOperator getFilterOperator() {
        return mFilterOperator;
    }

    /**
     * @return the mFilterString
     */
    public String getFilterString() {
        return mFilterString;
    }

    /**
     * @return the mStartDate
     */
    public String getStartDate() {
        return mStartDate;
    }

    /**
     * @return the mEndDate
     */
    public String getEndDate() {
        return mEndDate;
    }

    /**
     * @return the mSiteUrl
     */
    public String getSiteUrl() {
        return mSiteUrl;
    }

    /**
     * @return the mQuotaUser
     */
    public String getQuotaUser() {
        // Every instance reads the same static session id at call time, so requests made under one
        // session share a quota user.
        return SessionId.sessionUuid;
    }

    /**
     * @return the mLimitMaxResults
     */
    public boolean isLimitMaxResults() {
        return mLimitMaxResults;
    }

    /**
     * @return the mMaxResults
     */
    public int getMaxResults() {
        return mMaxResults;
    }

    /**
     * @return the mDevice
     */
    public DeviceType getDevice() {
        return mDevice;
    }

    /**
     * @return the mCountry
     */
    public Iso31661Alpha3CountryCode getCountry() {
        return mCountry;
    }
    
    /**
     * @return the mStartRow
     */
    public int getStartRow() {
        return mStartRow;
    }

    /**
     * @param startRow the mStartRow to set
     */
    public void setStartRow(int startRow) {
        mStartRow = startRow;
    }

    /**
     * @return the mResultsFetched
     */
    public int getResultsFetched() {
        return mResultsFetched;
    }

    /**
     * @param resultsFetched the mResultsFetched to set
     */
    public void setResultsFetched(int resultsFetched) {
        mResultsFetched = resultsFetched;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (!(obj instanceof GscRequestData)) {
            return false;
        }

        GscRequestData o = (GscRequestData) obj;

        // Compares every field, including the mutable paging counters, so the same query at two
        // different pages is not equal. Device, country and filter operator are compared with ==.
        return Objects.equals(mStartDate, o.mStartDate)
                && Objects.equals(mEndDate, o.mEndDate)
                && Objects.equals(mSiteUrl, o.mSiteUrl)
                && mLimitMaxResults == o.mLimitMaxResults
                && mMaxResults == o.mMaxResults
                && mDevice == o.mDevice
                && mCountry == o.mCountry
                && mFilterOperator == o.mFilterOperator
                && Objects.equals(mFilterString, o.mFilterString)
                && mStartRow == o.mStartRow
                && mResultsFetched == o.mResultsFetched;
    }

    @Override
    public int hashCode() {
        // Always throws, so putting an instance into a HashMap or HashSet fails even though equals
        // is overridden.
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        // The quota user is printed through getQuotaUser, so it shows the session id current at
        // the time of the call.
        return "GSCServiceRequestData [mStartDate=" + mStartDate
                + ", mEndDate=" + mEndDate
                + ", mSiteUrl=" + mSiteUrl
                + ", mQuotaUser=" + getQuotaUser()
                + ", mLimitMaxResults=" + mLimitMaxResults
                + ", mMaxResults=" + mMaxResults
                + ", mDevice=" + mDevice
                + ", mCountry=" + mCountry
                + ", mFilterOperator=" + mFilterOperator
                + ", mFilterString=" + mFilterString
                + ", mStartRow=" + mStartRow
                + ", mResultsFetched=" + mResultsFetched
                + "]";
    }
}
