/*
 * Base for every request manager state: each event handler defaults to logging an invalid-event
 * warning, and subclasses override only the events they accept. It also holds the steps that
 * states share: sending a page request, turning reply rows into metric items merged into the
 * context's table, counting rows, and ending a run by completing it or reporting a failure. isBusy
 * defaults to false.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;
import com.google.api.services.analytics.model.GaData;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGAConfig;
import seo.spider.google.service.RowConverter;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GADimension;
import seo.spider.googleanalytics.GAUrlMetrics;
import seo.spider.googleanalytics.AnalyticsListener;
import seo.spider.googleanalytics.service.ServiceRequestData;
import seo.spider.googleanalytics.metricitems.GAMetricItem;
import seo.spider.googleanalytics.metricitems.GAMetricItemFactory;

public abstract class GaRequestMgrState {

	private static final Logger LOGGER =
	        LogManager.getLogger(GaRequestMgrState.class);

	protected GaStateMachine machine;

	private final String stateName;

	public GaRequestMgrState(String pStateName, GaStateMachine pMachine) {
		stateName = pStateName;
		machine = pMachine;
	}

	public String getName() {
		return stateName;
	}
	
	public void onEnter() {
		
	}
	
	public void onExit() {
		
	}
	
	public void onAuthorize(Analytics pAnalytics) {
		LOGGER.warn("Invalid event: authorize in state: " + getName());
	}
	
	public void onDeAuthorize() {
		LOGGER.warn("Invalid event: deAuthorize in state: " + getName());
	}
	
	public void onStartRequesting(GAAccountConfig pAccountConfig,
                                  SpiderGAConfig pGaConfig,
                                  String pViewId,
                                  AnalyticsListener pListener) {
		LOGGER.warn("Invalid event: startRequestingGaData in state: " + getName());
	}

	public void onPause() {
		LOGGER.warn("Invalid event: pauseGetData in state: " + getName());
	}
	
	public void onResumeRequesting(GAAccountConfig pAccountConfig,
                                   SpiderGAConfig pGaConfig,
                                   String pViewId,
                                   AnalyticsListener pListener) {
		LOGGER.warn("Invalid event: resumeRequestingGaData in state: " + getName());
	}
	
	public void onClearData() {
		LOGGER.warn("Invalid event: clearGaData in state: " + getName());
	}
	
	public void spiderComplete() {
		LOGGER.warn("Invalid event: spiderComplete in state: " + getName());
	}
	
	public boolean isBusy() {
		return false;
	}

	public void onGaServiceSuccess(GaData pData) {
		LOGGER.warn("Invalid event: handleGaServiceSuccessResponse in state: " + getName());
	}
	
	public void onGaServiceFailure(String pMessage) {
		LOGGER.warn("Invalid event: handleGaServiceFailureResponse in state: " + getName());
	}
	
	protected void sendRequest(GaRequestContext pContext) {
		
		// The request carries the fixed query plus the current chunk's headers, start index and
		// page size, all read at call time, so they reflect the latest advance.
		ServiceRequestData data = new ServiceRequestData(pContext.getQuery(),
				pContext.getColumnHeaders(),
				pContext.getNextRequestIndex(),
				pContext.getPageSize(),
				pContext.getViewId());
		
		// The request queue is passed as the receiver, so the reply comes back through it rather
		// than directly to the state.
		machine.getGaService()
				.send(data, machine.getRequestQueue());
	}

	protected void processRows(GaRequestContext pContext, GaData pData) {
		
		List<List<String>> rows = RowConverter.toList(pData.getRows());
		
		for (List<String> oneRow:rows) {
			processRow(pContext, oneRow);
		}
	}
	
	
	protected void processRow(GaRequestContext pContext, List<String> pOneRow) {
		
		GADimension dimension = pContext.getDimension();
		int dimensionValueCount = dimension.getValueCount();

        // convert string items to the correct GAMetricItem
		GAUrlMetrics metrics = new GAUrlMetrics(pContext.getConfig().getUserSelectedMetrics());
		List<GAColumnHeader> columnHeaders = pContext.getColumnHeaders();
		
		// Cells before dimensionValueCount hold dimension values, and each later cell maps to the
		// header at the same offset. With one dimension value, the row [url, "12", "3.5"] sends
		// "12" to header 0 and "3.5" to header 1.
		for (int i = dimensionValueCount; i < pOneRow.size(); i++) {
			int pos = i - dimensionValueCount;
			
			// The header's value class decides the item type. The factory returns null on failure,
			// and with assertions disabled setItem would then throw NullPointerException.
			GAMetricItem item = GAMetricItemFactory.createItem(columnHeaders.get(pos));
			assert item != null;
			
			item.setItem(pOneRow.get(i));

			int tableIndex = columnHeaders.get(pos).getTableIndex();
			// A table index of -1 means the value is parsed but not stored in the row's metrics.
			if (tableIndex != -1) {
				metrics.setMetric(tableIndex, item);
			}
		}
		
		// extract dimension values
		String value = dimension.extractValue(pOneRow);
		// Rows are keyed by the value the dimension extracts; the table was built with the URL
		// comparator from the context's config.
		pContext.getMetricsTable().merge(value, metrics);
	}

	protected int countRows(GaData pData) {
		
		int count = 0;
		
		// A reply without rows counts as zero, and advance then adds that zero to the start index.
		if (pData != null &&
			pData.getRows() != null) {
			count = pData.getRows().size();
		}
		
		return count;
	}

	protected void completeRequests(GaRequestContext pContext) {
		pContext.getListener().onMetricsTable(pContext.getMetricsTable());
		machine.changeState(new GaFinishedState(machine, pContext.getAnalytics()));
	}

	protected void handleFailure(GaRequestContext pContext, String pMessage) {

		LOGGER.warn("GA Service Failure, reason: " + pMessage);
		// The listener gets the rows gathered so far along with the failure message, and the
		// return to GaAuthorisedState lets a new start be accepted.
		pContext.getListener().onNamedMetricsTable(pContext.getMetricsTable(), pMessage);
		machine.changeState(new GaAuthorisedState(machine, pContext.getAnalytics()));
	}
}
