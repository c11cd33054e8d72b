/*
 * Maps each metric group to the metric its report is sorted by. ServiceRequestData looks this up
 * from the group of the first requested header. Most groups sort by SESSIONS, while ADWORDS,
 * ADSENSE and SOCIAL_ACTIVITIES sort by a metric from their own group.
 */
package seo.spider.googleanalytics.headers;

import java.util.HashMap;
import java.util.Map;

import seo.spider.googleanalytics.GAColumnHeaderType;

public class GroupSortMetrics {

    // each column header group needs a favourite metric for sorting on
    private static Map sortMetrics = createSortMetrics();

    static {
        // Same guard as in GroupDimensions: the ten groups with ordinals below NUM_GROUPS are all
        // mapped below.
        assert GAColumnHeaderType.Group.NUM_GROUPS.ordinal() == 10 : "Need to update GAMetricGroupSortMetric";
    }

    private GroupSortMetrics() {
    }

    /**
     * Returns null for a group with no entry, such as NUM_GROUPS. The cast is needed because the
     * field is a raw Map.
     */
    public static GAColumnHeaderType getSortMetric(GAColumnHeaderType.Group reportGroup) {
        return (GAColumnHeaderType) sortMetrics.get(reportGroup);
    }

    private static Map createSortMetrics() {
        Map<GAColumnHeaderType.Group, GAColumnHeaderType> m = new HashMap<>();
        m.put(GAColumnHeaderType.Group.USER, GAColumnHeaderType.SESSIONS);
        m.put(GAColumnHeaderType.Group.SESSION, GAColumnHeaderType.SESSIONS);
        m.put(GAColumnHeaderType.Group.PAGE_TRACKING, GAColumnHeaderType.SESSIONS);
        m.put(GAColumnHeaderType.Group.GOALS, GAColumnHeaderType.SESSIONS);
        m.put(GAColumnHeaderType.Group.ECOMMERCE, GAColumnHeaderType.SESSIONS);
        m.put(GAColumnHeaderType.Group.ADWORDS, GAColumnHeaderType.IMPRESSIONS);
        m.put(GAColumnHeaderType.Group.SITE_SPEED, GAColumnHeaderType.SESSIONS);
        m.put(GAColumnHeaderType.Group.ADSENSE, GAColumnHeaderType.AD_SENSE_PAGE_IMPRESSIONS);
        m.put(GAColumnHeaderType.Group.SOCIAL_ACTIVITIES, GAColumnHeaderType.SOCIAL_ACTIVITIES);
        m.put(GAColumnHeaderType.Group.SOCIAL_INTERACTIONS, GAColumnHeaderType.SESSIONS);
        return m;
    }

}
