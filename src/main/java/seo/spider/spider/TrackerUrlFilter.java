/*
 * Static check telling whether a URL starts with the http or https Google Analytics host prefix;
 * each match is logged at debug level.
 */
package seo.spider.spider;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TrackerUrlFilter {
    private static final Logger logger = LogManager.getLogger(TrackerUrlFilter.class);
    /**
     * Raw List, so each prefix is turned into a String with toString before comparison.
     */
    private static final List TRACKER_PREFIXES = Arrays.asList("http://www.google-analytics.com/", "https://www.google-analytics.com/");

    private TrackerUrlFilter() {
    }

    public static boolean isTrackerUrl(String url) {
        final boolean shouldIgnore = TRACKER_PREFIXES.stream().anyMatch((x) -> {
            return url.startsWith(x.toString());
        });
        if (shouldIgnore) {
            logger.debug("shouldIgnore tracker url " + url + " " + shouldIgnore);
        }

        return shouldIgnore;
    }
}
