/*
 * Adapts the client library's batch callback to ResponseListener. A successful reply passes its
 * GaData through unchanged, while a failure passes on only the message text from the JSON error
 * body. onSuccess and onFailure are the library's entry points, and they delegate to onData and
 * onError.
 */
package seo.spider.googleanalytics.service;

import com.google.api.client.googleapis.batch.BatchCallback;
import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;
import com.google.api.client.http.HttpHeaders;
import com.google.api.services.analytics.model.GaData;

class ResponseCallback implements BatchCallback<GaData, GoogleJsonErrorContainer> {

    private final ResponseListener listener;

    ResponseCallback(ResponseListener listener) {
        this.listener = listener;
    }

    public void onData(GaData data, HttpHeaders responseHeaders) {
        this.listener.onData(data);
    }

    public void onError(GoogleJsonErrorContainer error, HttpHeaders responseHeaders) {
        this.listener.onError(error.getError().getMessage());
    }

    @Override
    public void onFailure(GoogleJsonErrorContainer object, HttpHeaders responseHeaders) {
        onError(object, responseHeaders);
    }

    @Override
    public void onSuccess(GaData object, HttpHeaders responseHeaders) {
        onData(object, responseHeaders);
    }

}
