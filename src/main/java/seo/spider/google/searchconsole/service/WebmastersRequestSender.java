/*
 * Turns a GscRequestData into a search analytics query on the page dimension, runs it
 * synchronously through the Webmasters client and reports the outcome to the handler. send fills
 * in the dates, start row and row limit, adds device, country and query filters through
 * applyFilters, tags the query with the quota user, runs it and passes the rows converted by
 * RowConverter to onRows. Any exception along the way, including one thrown by onRows itself, is
 * logged and turned into one onError call with its localized message.
 */
package seo.spider.google.searchconsole.service;

import com.google.api.services.webmasters.Webmasters;
import com.google.api.services.webmasters.model.ApiDimensionFilter;
import com.google.api.services.webmasters.model.ApiDimensionFilterGroup;
import com.google.api.services.webmasters.model.SearchAnalyticsQueryRequest;
import com.google.api.services.webmasters.model.SearchAnalyticsQueryResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.google.searchconsole.DeviceType;
import seo.spider.google.searchconsole.FilterOperator;
import seo.spider.google.service.RowConverter;

import uk.co.mivotor.util.iso.Iso31661Alpha3CountryCode;

class WebmastersRequestSender implements GscRequestSender {

    private static final Logger logger = LogManager.getLogger(WebmastersRequestSender.class.getName());

    private final Webmasters webmasters;

    WebmastersRequestSender(Webmasters webmasters) {
        this.webmasters = webmasters;
    }

    @Override
    public void send(GscRequestData requestData, GscResultHandler resultHandler) {

        try {
            SearchAnalyticsQueryRequest analyticsRequest = new SearchAnalyticsQueryRequest();
            analyticsRequest.setDimensions(Arrays.asList("page"));

            analyticsRequest.setStartDate(requestData.getStartDate());
            analyticsRequest.setEndDate(requestData.getEndDate());
            analyticsRequest.setStartRow(requestData.getStartRow());
            // 5000 rows per page by default; replaced below when a result cap is set.
            analyticsRequest.setRowLimit(5000);    
            applyFilters(analyticsRequest, requestData);
            
            if(requestData.isLimitMaxResults()) {
                // Example: with a max of 12000 and 10000 fetched, 2000 remain, so the limit
                // becomes min(5000, 2000) = 2000; with 3000 fetched it stays 5000. Once fetched
                // reaches the max, the remainder is zero or negative and is sent as it is.
                int remainingResults = requestData.getMaxResults() - requestData.getResultsFetched();

                analyticsRequest.setRowLimit(Math.min(5000,remainingResults));
            }

            logger.debug("analyticsRequest = " + analyticsRequest);

            Webmasters.Searchanalytics.Query query = webmasters.searchanalytics()
                    .query(requestData.getSiteUrl(), analyticsRequest);
            // The quotaUser parameter lets the API count usage against this session's id.
            query.setQuotaUser(requestData.getQuotaUser());

            logger.debug("query = " + query);
            
            // Blocks the calling thread until the API responds, which is why GscRequestExecutor
            // runs this on its own thread.
            SearchAnalyticsQueryResponse response = query.execute();
            List rows = RowConverter.convert(response.getRows());

            if (logger.isTraceEnabled()) {
                for (Object row : rows) {
                    logger.trace("row = " + row);
                }
            }
            
            resultHandler.onRows(rows);
        } catch (Exception e) {
            logger.warn("Error getting GSC data " + e, e);
            // Only the message reaches the handler; the exception itself stays in the log.
            resultHandler.onError(e.getLocalizedMessage());
        }
    }

    /**
     * Gathers zero to three filters into one group. If none apply, the request gets no dimension
     * filter groups at all.
     */
    private void applyFilters(SearchAnalyticsQueryRequest requestParams, GscRequestData requestData) {
        ApiDimensionFilterGroup filterGroup = new ApiDimensionFilterGroup();
        List<ApiDimensionFilter> filters = new ArrayList<>();

        // ALL means no device restriction; otherwise the enum's toString is used as the filter
        // expression.
        if(requestData.getDevice() != DeviceType.ALL) {
            filters.add(new ApiDimensionFilter()
                    .setDimension("device")
                    .setExpression(requestData.getDevice().toString()));
        }

        if(requestData.getCountry() != Iso31661Alpha3CountryCode.NONE) {
            filters.add(new ApiDimensionFilter()
                    .setDimension("country")
                    .setExpression(requestData.getCountry().getCode()));
        }

        // A query filter needs both an operator other than NONE and a non-empty string, so an
        // operator with an empty string adds nothing.
        if(requestData.getFilterOperator() != FilterOperator.NONE && !requestData.getFilterString().isEmpty()) {
            filters.add(new ApiDimensionFilter()
                    .setDimension("query")
                    .setOperator(requestData.getFilterOperator().getOperator())
                    .setExpression(requestData.getFilterString()));
        }

        if(!filters.isEmpty()){
            filterGroup.setFilters(filters);
            requestParams.setDimensionFilterGroups(Arrays.asList(filterGroup));
        }
    }
}
