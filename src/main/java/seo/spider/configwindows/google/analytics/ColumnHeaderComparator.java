/*
 * Sorts Google Analytics column headers by table index, smallest first.
 */
package seo.spider.configwindows.google.analytics;

import java.util.Comparator;

import seo.spider.googleanalytics.GAColumnHeader;

class ColumnHeaderComparator
implements Comparator {
    final GoogleAnalyticsConfigUI panel;

    ColumnHeaderComparator(GoogleAnalyticsConfigUI panel) {
        this.panel = panel;
    }

    /**
     * Integer.compare cannot overflow the way a subtraction could; with indices 7 and 3 it returns
     * a positive value, so index 3 sorts first.
     */
    public int compareHeaders(GAColumnHeader first, GAColumnHeader second) {
        int firstIndex = first.getTableIndex();
        int secondIndex = second.getTableIndex();
        return Integer.compare(firstIndex, secondIndex);
    }

    /**
     * Raw Comparator entry point, so a non-header argument throws ClassCastException.
     */
    @Override
    public int compare(Object first, Object second) {
        return this.compareHeaders((GAColumnHeader)first, (GAColumnHeader)second);
    }
}
