/*
 * Makes sending asynchronous: send queues a SendTask on a single thread named GA Service and
 * returns at once. That thread runs BatchRequestSender for each task one at a time, in submission
 * order, so listener callbacks arrive on that thread.
 */
package seo.spider.googleanalytics.service;

import com.google.api.services.analytics.Analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class ExecutorRequestSender implements RequestSender {

    private static final Logger    logger = LogManager.getLogger(ExecutorRequestSender.class);

    private final ExecutorService  executor;
    /**
     * Package-private so that SendTask can reach it.
     */
    final RequestSender            delegate;

    public ExecutorRequestSender(Analytics service) {
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("GA Service"));
        this.delegate = new BatchRequestSender(service);
    }

    @Override
    public void send(final ServiceRequestData request, final ResponseListener listener) {

        logger.debug("sendRequest " + request);
        executor.execute(new SendTask(this, request, listener));
    }

}
