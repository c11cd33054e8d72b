/*
 * HTTP hreflang value column for one index that reads the SpiderURL's hreflang links. nextNumber
 * builds a label from the same format string, so registrars can look the label up before
 * constructing the column.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class HttpHreflangColumn extends HreflangValueColumnData {

    public HttpHreflangColumn(int langn) {
        super(langn, "HTTP hreflang %d");
    }

    @Override
    public String getGroupName() {
        return "HTTP hreflang";
    }

    public static String nextNumber(int langn) {
        return HreflangValueColumnData.formatLabel(langn, "HTTP hreflang %d");
    }

    @Override
    protected List getHreflangs(SpiderURL spiderURL) {
        return spiderURL.getHreflangLinks();
    }

}
