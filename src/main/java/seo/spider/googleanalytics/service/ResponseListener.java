/*
 * Receives a request's outcome: either report data or an error message.
 */
package seo.spider.googleanalytics.service;

import com.google.api.services.analytics.model.GaData;

public interface ResponseListener {

   public void onData(GaData data);

   public void onError(String message);

}
