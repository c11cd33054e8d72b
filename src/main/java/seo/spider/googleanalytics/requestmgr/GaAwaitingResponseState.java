/*
 * Active state while a page request is outstanding. Each successful reply is merged into the
 * context's table and the paging position is advanced. Then either the next page is sent or the
 * run is completed. Pausing passes the same context to GaPausedAwaitingResponseState, so the reply
 * still in flight is handled there, and a failure is reported through handleFailure.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.model.GaData;

import java.text.NumberFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * There is an outstanding request in progress.
 */
public class GaAwaitingResponseState extends GaRequestMgrState {

	private static final Logger LOGGER
			= LogManager.getLogger(GaAwaitingResponseState.class.getName());

	private final GaRequestContext requestContext;

    public GaAwaitingResponseState(GaStateMachine pMachine, GaRequestContext pContext) {
        super("GARequestMgrAwaitingGAServiceResponseState", pMachine);
		requestContext = pContext;
    }

    @Override
    public void onPause() {
        machine.changeState(new GaPausedAwaitingResponseState(machine, requestContext));
    }
    
    @Override
	public boolean isBusy() {
		return true;
	}

    @Override
    public void onGaServiceSuccess(GaData pData) {
        LOGGER.info("numRowsRead: " + NumberFormat.getInstance().format(countRows(pData)) + ", Items Per Page: " + NumberFormat.getInstance().format(pData
                .getItemsPerPage()) + ", Total Results: " + NumberFormat.getInstance().format(pData
                .getTotalResults()));
        // Rows must be processed before advance, because advance may switch the context to the
        // next chunk's column headers, and processRow uses those headers to map cells.
        processRows(requestContext, pData);
        requestContext.advance(countRows(pData), pData.getTotalResults().intValue());
        if (!requestContext.isFinished()) {
            sendRequest(requestContext);
        } else {
            LOGGER.info("Finished all requests");
            completeRequests(requestContext);
        }
    }
    
    @Override
    public void onGaServiceFailure(String pMessage) {
    	handleFailure(requestContext, pMessage);
    }
}
