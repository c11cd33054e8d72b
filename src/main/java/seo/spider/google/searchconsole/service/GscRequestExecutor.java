/*
 * Moves each send onto one dedicated named thread. send logs the request and queues a
 * GscRequestTask, which later calls the WebmastersRequestSender built in the constructor. Because
 * the executor has a single thread, queries run one at a time in the order they were sent, and the
 * result handler is called on that thread.
 */
package seo.spider.google.searchconsole.service;

import com.google.api.services.webmasters.Webmasters;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class GscRequestExecutor implements GscRequestSender {

    private static final Logger logger = LogManager.getLogger(GscRequestExecutor.class);

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("GSC Service"));

    /**
     * Package-visible so GscRequestTask can reach the blocking sender.
     */
    final GscRequestSender sender;

    public GscRequestExecutor(Webmasters webmasters) {
        sender = new WebmastersRequestSender(webmasters);
    }

    @Override
    public void send(GscRequestData requestData, GscResultHandler resultHandler) {
        logger.debug("sendRequest " + requestData);

        executor.execute(new GscRequestTask(this, requestData, resultHandler));
    }
}
