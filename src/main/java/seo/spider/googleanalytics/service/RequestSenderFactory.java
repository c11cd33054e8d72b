package seo.spider.googleanalytics.service;

import com.google.api.services.analytics.Analytics;

public class RequestSenderFactory {

   /**
    * Callers get a sender whose requests run queued on one background thread.
    */
   public static RequestSender create(Analytics analytics) {
      return new ExecutorRequestSender(analytics);
   }

}
