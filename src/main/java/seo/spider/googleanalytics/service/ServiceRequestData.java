/*
 * Describes one page of a report request and never changes after construction. The constructor
 * turns the requested headers into a metrics string via GAMetricsFormatter, and takes the query
 * dimension and sort metric from the first header alone. Later headers therefore affect only the
 * metrics string. The start index and max rows select the page, and BatchRequestSender applies the
 * domain filter when it builds the query.
 */
package seo.spider.googleanalytics.service;

import java.util.List;

import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GAColumnHeaderType;
import seo.spider.googleanalytics.GADimension;
import seo.spider.googleanalytics.GAMetricsFormatter;
import seo.spider.googleanalytics.GaApiRequestData;
import seo.spider.googleanalytics.headers.GroupSortMetrics;

public class ServiceRequestData {

   private final GaApiRequestData apiRequestData;
   /**
    * Passed to the API as the start index of the page.
    */
   private final int              mIndex;     // index of first entry in page
   private final int              mMaxRows;
   private final String           metrics;
   private final String           sortMetricName;
   private final GADimension      dimension;
   private final String           domainFilter;

   /**
    * aRequestedMetrics must be non-empty, and its elements are read as GAColumnHeader.
    */
   public ServiceRequestData(GaApiRequestData aApiRequestData, List aRequestedMetrics,
      int startIndex, int aMaxRows, String aDomainFilter) {
      this.apiRequestData = aApiRequestData;
      this.mIndex = startIndex;
      this.mMaxRows = aMaxRows;
      this.metrics = GAMetricsFormatter.format(aRequestedMetrics);
      // For example, a first header in the ADWORDS group sorts by the GA name of IMPRESSIONS, and
      // one in SESSION sorts by that of SESSIONS.
      this.sortMetricName = computeSortMetricName(aRequestedMetrics);
      this.dimension = ((GAColumnHeader) aRequestedMetrics.get(0)).getDimension();
      this.domainFilter = aDomainFilter;
   }

   public GaApiRequestData getApiRequestData() {
      return this.apiRequestData;
   }

   public int getIndex() {
      return this.mIndex;
   }

   public String getMetrics() {
      return this.metrics;
   }

   public String getSortMetricName() {
      return this.sortMetricName;
   }

   public GADimension getDimension() {
      return this.dimension;
   }

   public String getDomainFilter() {
      return this.domainFilter;
   }

   public int getMaxRows() {
      return this.mMaxRows;
   }

   @Override
   @SuppressWarnings("nls")
   public String toString() {
      return "GAServiceRequestData [mApiRequestData=" + this.apiRequestData //$NON-NLS-1$
         + ", mIndex=" + this.mIndex + ", mMaxRows=" + this.mMaxRows + ", mMetrics=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
         + this.metrics + ", mSortMetricName=" //$NON-NLS-1$
         + this.sortMetricName + ", mGaDimension=" //$NON-NLS-1$
         + this.dimension.getName() + ", mDomainFilter=" + this.domainFilter + "]"; //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * The first header's group must have an entry in GroupSortMetrics, because a missing entry
    * gives null before getGaName is called.
    */
   private String computeSortMetricName(List metrics) {
      GAColumnHeaderType sortMetric = GroupSortMetrics.getSortMetric(((GAColumnHeader) metrics
         .get(0)).getGroup());
      return sortMetric.getGaName();
   }
}
