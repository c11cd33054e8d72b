/*
 * Builds a short list of ten headers: the six site usage metrics that also open AllColumnHeaders,
 * then page value, then the three all-goals totals. Unlike the full list it has no numbered goal
 * headers, and it places PAGE_VALUE ahead of the goal totals. Each call returns a fresh
 * GAColumnHeaders.
 */
package seo.spider.googleanalytics.headers;

import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GAColumnHeaderType;
import seo.spider.googleanalytics.GAColumnHeaders;

/**
 * Utility for creating the basic set of column headers.
 */
public class BasicColumnHeaders {

    public static GAColumnHeaders create() {
        GAColumnHeaders headers = new GAColumnHeaders();
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.SESSIONS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.PERCENT_NEW_SESSIONS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.NEW_USERS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.BOUNCE_RATE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.PAGE_VIEWS_PER_SESSION));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AVG_SESSION_DURATION));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.PAGE_VALUE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_CONVERSION_RATE_ALL));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_COMPLETIONS_ALL));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_VALUE_ALL));
        return headers;
    }

}
