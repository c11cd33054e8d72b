/*
 * HTTP hreflang URL column for one index that reads the SpiderURL's hreflang links. nextNumber
 * formats the same "HTTP hreflang %d URL" pattern, so the label can be checked before a column is
 * built.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class HttpHreflangUrlColumn extends HreflangAltColumnData {

    public HttpHreflangUrlColumn(int langn) {
        super(langn, "HTTP hreflang %d URL");
    }

    public static String nextNumber(int langn) {
        return HreflangAltColumnData.formatLabel(langn, "HTTP hreflang %d URL");
    }

    @Override
    public String getGroupName() {
        return "HTTP hreflang";
    }

    @Override
    protected List getHreflangs(SpiderURL spiderURL) {
        return spiderURL.getHreflangLinks();
    }

}
