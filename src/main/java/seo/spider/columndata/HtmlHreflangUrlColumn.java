/*
 * HTML hreflang URL column for one index that reads the SpiderURL's hreflang alternates.
 * nextNumber formats the same "HTML hreflang %d URL" pattern, so the label can be checked before a
 * column is built.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class HtmlHreflangUrlColumn extends HreflangAltColumnData {

    public HtmlHreflangUrlColumn(int langn) {
        super(langn, "HTML hreflang %d URL");
    }

    public static String nextNumber(int langn) {
        return HreflangAltColumnData.formatLabel(langn, "HTML hreflang %d URL");
    }

    @Override
    public String getGroupName() {
        return "HTML hreflang";
    }

    @Override
    protected List getHreflangs(SpiderURL spiderURL) {
        return spiderURL.getHreflangAlternates();
    }

}
