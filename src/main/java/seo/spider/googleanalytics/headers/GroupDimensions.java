/*
 * Holds a fixed table from each metric group to the query dimensions that group's report may use.
 * The table is built once when the class loads and is read through getDimensions. Most groups map
 * to both a landing page path dimension and a page path dimension. ADWORDS maps only to an ad
 * destination URL dimension, and SOCIAL_ACTIVITIES only to a social activity content URL
 * dimension. An assertion ties the table to the number of groups, so adding a group flags this
 * class when assertions are enabled.
 */
package seo.spider.googleanalytics.headers;

import java.util.ArrayList;
import java.util.List;

import seo.spider.googleanalytics.GAAdDestinationUrlDimension;
import seo.spider.googleanalytics.GAColumnHeaderType;
import seo.spider.googleanalytics.GADimension;
import seo.spider.googleanalytics.GALandingPagePathDimension;
import seo.spider.googleanalytics.GAPagePathDimension;
import seo.spider.googleanalytics.GASocialActivityContentUrlDimension;
import seo.spider.util.MultiMap;

public class GroupDimensions {

    // there is a fixed mapping of dimensions that can be used to represent particular metric groups
    private static MultiMap dimensions = createDimensions();

    static {
        // NUM_GROUPS has ordinal 10 only when ten groups precede it, matching the ten groups
        // mapped below. The check runs only with assertions enabled.
        assert GAColumnHeaderType.Group.NUM_GROUPS.ordinal() == 10 : "Need to update GAMetricGroupDimensions";
    }

    private GroupDimensions() {
    }

    /**
     * Copies the group's dimensions into a new ArrayList, so a caller may add to or remove from
     * the result without changing the shared table. The dimension objects themselves are the same
     * instances on every call.
     */
    public static List<GADimension> getDimensions(GAColumnHeaderType.Group reportGroup) {
        List<GADimension> result = new ArrayList<>();
        result.addAll(dimensions.get(reportGroup));
        return result;
    }

    // maps metric group to supported dimension
    @SuppressWarnings("unchecked")
    private static MultiMap createDimensions() {
        // Each group gets new dimension instances rather than sharing one object across groups.
        MultiMap m = MultiMap.create();
        m.put(GAColumnHeaderType.Group.USER, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.USER, new GAPagePathDimension());
        m.put(GAColumnHeaderType.Group.SESSION, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.SESSION, new GAPagePathDimension());
        m.put(GAColumnHeaderType.Group.PAGE_TRACKING, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.PAGE_TRACKING, new GAPagePathDimension());
        m.put(GAColumnHeaderType.Group.GOALS, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.GOALS, new GAPagePathDimension());
        m.put(GAColumnHeaderType.Group.ECOMMERCE, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.ECOMMERCE, new GAPagePathDimension());
        m.put(GAColumnHeaderType.Group.ADWORDS, new GAAdDestinationUrlDimension());
        m.put(GAColumnHeaderType.Group.SITE_SPEED, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.SITE_SPEED, new GAPagePathDimension());
        m.put(GAColumnHeaderType.Group.ADSENSE, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.ADSENSE, new GAPagePathDimension());
        m.put(GAColumnHeaderType.Group.SOCIAL_ACTIVITIES, new GASocialActivityContentUrlDimension());
        m.put(GAColumnHeaderType.Group.SOCIAL_INTERACTIONS, new GALandingPagePathDimension());
        m.put(GAColumnHeaderType.Group.SOCIAL_INTERACTIONS, new GAPagePathDimension());
        return m;
    }

}
