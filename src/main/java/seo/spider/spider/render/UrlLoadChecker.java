/*
 * Turns the listener's asynchronous verdict on a URL into a blocking boolean: isLoadAllowed
 * registers a callback, waits on a zero-permit semaphore and returns the value the callback
 * stored.
 */
package seo.spider.spider.render;

import java.util.concurrent.Semaphore;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.ResultListener;

public class UrlLoadChecker {

    private final static Logger logger = LogManager.getLogger(UrlLoadChecker.class);

    private final Semaphore semaphore = new Semaphore(0);
    private final ResultListener spiderFilter;

    private boolean allowed = false;

    public UrlLoadChecker(ResultListener filter) {

        spiderFilter = filter;
    }

    public boolean isLoadAllowed(String url) {

        spiderFilter.onResult(url, (result)-> {
                logger.debug("canLoadUrl=" + result + " for url=" + url);

                allowed = result;
                semaphore.release();
        });

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            logger.error("sem acquire failed ", e);
            // After an interrupt it still waits for this call's answer, so the permit is not left
            // for a later check, then restores the interrupt flag.
            semaphore.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }

        return allowed;
    }
}
