/*
 * Sends one Core Reporting query for a ServiceRequestData and reports the outcome to a
 * ResponseListener. Each call builds a fresh batch whose HTTP request is set up by
 * TimeoutInitializer and queues a single ga get call with a ResponseCallback. The batch runs on
 * the calling thread, so the listener has been notified by the time send returns. Any exception
 * thrown while building or executing the request goes to listener.onError with its localized
 * message.
 */
package seo.spider.googleanalytics.service;

import com.google.api.client.googleapis.batch.BatchRequest;
import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;
import com.google.api.services.analytics.Analytics;

import java.text.NumberFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.googleanalytics.GaApiRequestData;

class BatchRequestSender implements RequestSender {

   private static final Logger logger = LogManager.getLogger(BatchRequestSender.class
      .getName());

   private final Analytics     service;

   BatchRequestSender(Analytics service) {
      super();
      this.service = service;
   }

   @Override
   public void send(ServiceRequestData request, ResponseListener listener) {

      try {
         final BatchRequest batch = this.service.batch(new TimeoutInitializer(this));

         final GaApiRequestData apiRequestData = request.getApiRequestData();
         // The formatter only affects the log line. For example, a start index of 10001 logs as
         // 10,001 in an English locale.
         NumberFormat format = NumberFormat.getInstance();
         logger.info("Sending GA Request: profileId=" //$NON-NLS-1$
            + apiRequestData.getProfileId() + ", startDate=" //$NON-NLS-1$
            + apiRequestData.getStartDate() + ", endDate=" //$NON-NLS-1$
            + apiRequestData.getEndDate() + ", metrics=" + request.getMetrics() //$NON-NLS-1$ 
            + ", quotaUser=" + apiRequestData.getQuotaUser() + ", domainFilter=" //$NON-NLS-1$ //$NON-NLS-2$
            + request.getDomainFilter() + ", dimension=" //$NON-NLS-1$
            + request.getDimension().getQueryDimensions() + ", segmentId=" //$NON-NLS-1$
            + apiRequestData.getSegmentId() + ", startIdx=" + format.format(request.getIndex()) //$NON-NLS-1$ 
            + ", sort=" + request.getSortMetricName() + ", maxResults=" //$NON-NLS-1$ //$NON-NLS-2$
            + format.format(request.getMaxRows()));

         // The API takes the profile id with a ga: prefix, so profile 12345 is sent as ga:12345.
         Analytics.Data.Ga.Get get = this.service.data().ga()
            .get("ga:" + apiRequestData.getProfileId(), apiRequestData.getStartDate(), //$NON-NLS-1$
               apiRequestData.getEndDate(), request.getMetrics());
         get.setQuotaUser(apiRequestData.getQuotaUser());
         get.setDimensions(request.getDimension().getQueryDimensions());
         get.setSegment(apiRequestData.getSegmentId());
         get.setStartIndex(request.getIndex());
         // A leading minus sorts descending, so rows with the highest sort metric come first, and
         // start index and max results page through that order.
         get.setSort('-' + request.getSortMetricName());
         get.setMaxResults(request.getMaxRows());

         // An empty domain filter sends the query with no filter set.
         if (!request.getDomainFilter().isEmpty()) {
            final String filter = buildFilter(request);
            logger.info("setting filter to " + filter); //$NON-NLS-1$
            get.setFilters(filter);
         }

         // Error bodies are parsed into GoogleJsonErrorContainer so ResponseCallback can read the
         // message text.
         get.queue(batch, GoogleJsonErrorContainer.class, new ResponseCallback(listener));
         batch.execute();
      } catch (Exception e) {
         listener.onError(e.getLocalizedMessage());
      }
   }

   private String buildFilter(ServiceRequestData request) {
      StringBuilder filter = new StringBuilder();
      filter.append(request.getDimension().getHeaderName());
      filter.append("=@"); //$NON-NLS-1$
      filter.append(request.getDomainFilter());

      return filter.toString();
   }

}
