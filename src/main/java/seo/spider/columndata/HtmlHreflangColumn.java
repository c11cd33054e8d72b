/*
 * HTML hreflang value column for one index that reads the SpiderURL's hreflang alternates.
 * nextNumber builds a label from the same format string, so registrars can look the label up
 * before constructing the column.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class HtmlHreflangColumn extends HreflangValueColumnData {

    public HtmlHreflangColumn(int langn) {
        super(langn, "HTML hreflang %d");
    }

    @Override
    public String getGroupName() {
        return "HTML hreflang";
    }

    public static String nextNumber(int langn) {
        return HreflangValueColumnData.formatLabel(langn, "HTML hreflang %d");
    }

    @Override
    protected List getHreflangs(SpiderURL spiderURL) {
        return spiderURL.getHreflangAlternates();
    }

}
