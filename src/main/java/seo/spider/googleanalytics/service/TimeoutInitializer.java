/*
 * Sets limits on the batch's HTTP request: 30 seconds to connect and 60 seconds to read (values in
 * milliseconds), with two retries.
 */
package seo.spider.googleanalytics.service;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class TimeoutInitializer implements HttpRequestInitializer {

    final BatchRequestSender owner;

    TimeoutInitializer(BatchRequestSender owner) {
        this.owner = owner;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.setConnectTimeout(30 * 1000);
        request.setReadTimeout(60 * 1000);
        request.setNumberOfRetries(2);
    }

}
