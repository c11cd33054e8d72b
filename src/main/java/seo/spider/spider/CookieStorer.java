/*
 * Hands a response's header fields to the JVM-wide default CookieHandler, so cookies set by one
 * fetch are available to later requests that go through that handler. Nothing happens when no
 * default handler is installed. A URL string that cannot become a URI, or a failure inside the
 * handler, is logged instead of thrown.
 */
package seo.spider.spider;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CookieStorer {

    private static final Logger logger = LogManager.getLogger(CookieStorer.class);

    private CookieStorer() {
        // NOOP to prevent instantiation
    }

    public static void storeCookies(String urlStr, Map headerFields) {
        CookieHandler myCookieStore = java.net.CookieHandler.getDefault();
        if (myCookieStore != null) {
            try {
                myCookieStore.put(new URI(urlStr), headerFields);
            } catch (URISyntaxException e) {
                    logger.warn("Failed to store cookies, unable to create uri " + e, e);
            } catch (IOException e) {
                logger.warn("Failed to store cookies " + e, e);
            }
        }
    }
}
