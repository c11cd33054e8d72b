/*
 * Builds the full list of column headers in a fixed order. The list starts with site usage metrics
 * and the three all-goals totals, then per-goal completions, values and conversion rates for goals
 * 1 to 20. Page tracking, ecommerce, advertising, site speed, AdSense and social metrics follow.
 * Each header comes from GAColumnHeader.create with its type, and numbered goal headers also get
 * their goal number through withXXValue. A new GAColumnHeaders is built on every call, so callers
 * never share one instance.
 */
package seo.spider.googleanalytics.headers;

import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GAColumnHeaderType;
import seo.spider.googleanalytics.GAColumnHeaders;

public class AllColumnHeaders {

    public static GAColumnHeaders create() {
        GAColumnHeaders headers = new GAColumnHeaders();

        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.SESSIONS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.PERCENT_NEW_SESSIONS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.NEW_USERS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.BOUNCE_RATE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.PAGE_VIEWS_PER_SESSION));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AVG_SESSION_DURATION));

        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_CONVERSION_RATE_ALL));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_COMPLETIONS_ALL));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_VALUE_ALL));

        // Goal numbers run from 1 to 20 inclusive, so each of the three loops adds 20 headers of
        // one type and together they add 60. The headers are grouped by type, not by goal:
        // completions for goals 1 to 20 all come before any goal value.
        for (int n = 1; n <= 20; ++n) {
            // The header returned by withXXValue(n) is the one added. For n = 3 this is a
            // GOAL_XX_COMPLETIONS header that carries goal number 3.
            headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_XX_COMPLETIONS).withXXValue(n));
        }

        for (int n = 1; n <= 20; ++n) {
            headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_XX_VALUE).withXXValue(n));
        }

        for (int n = 1; n <= 20; ++n) {
            headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.GOAL_XX_CONVERSION_RATE).withXXValue(n));
        }

        // Page tracking metrics. PAGE_VALUE sits in this block here, whereas BasicColumnHeaders
        // places it ahead of the goal totals.
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.PAGE_VIEWS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.UNIQUE_PAGE_VIEWS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AVG_TIME_ON_PAGE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.ENTRANCES));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.ENTRANCE_RATE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.EXITS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.EXIT_RATE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.PAGE_VALUE));

        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.TRANSACTIONS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.TRANSACTION_REVENUE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.REVENUE_PER_TRANSACTION));

        // Advertising metrics: impressions, clicks and cost, followed by the ratios and
        // per-conversion costs derived from them.
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.IMPRESSIONS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_CLICKS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_COST));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.CPM));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.CPC));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.CTR));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.COST_PER_TRANSACTION));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.COST_PER_GOAL_CONVERSION));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.COST_PER_CONVERSION));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.ROAS));

        // Site speed timing averages, then the AdSense block and the two social metrics close the
        // list.
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AVG_PAGE_LOAD_TIME));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AVG_REDIRECTION_TIME));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AVG_SERVER_RESPONSE_TIME));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AVG_PAGE_DOWNLOAD_TIME));

        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_REVENUE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_AD_UNITS_VIEWED));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_ADS_VIEWED));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_ADS_CLICKED));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_PAGE_IMPRESSIONS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_EXITS));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_VIEWABLE_IMPRESSIONS_PERCENT));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_COVERAGE));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_CTR));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.AD_SENSE_ECPM));

        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.SOCIAL_ACTIVITIES));
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.SOCIAL_INTERACTIONS));

        // The list holds 46 single headers plus 60 numbered goal headers, from 106 addHeader calls
        // in all.
        return headers;
    }

}
