/*
 * What states need from their owner: state switching, the request sender and the reply queue.
 */
package seo.spider.googleanalytics.requestmgr;

import seo.spider.googleanalytics.service.RequestSender;

public interface GaStateMachine {
	void changeState(GaRequestMgrState pState);
	RequestSender getGaService();
	SuppressableDataListener getRequestQueue();
}
