/*
 * Confirmation-status column for one HTML hreflang index in the "HTML hreflang" group. It reads
 * the SpiderURL's hreflang alternates and passes the SpiderResults to the localized base class.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderResults;

public class HtmlHreflangConfirmationColumn extends HreflangLocalizedColumnData {
    public HtmlHreflangConfirmationColumn(int langn, SpiderResults spiderResults) {
        super(langn, "HTML hreflang %d Confirmation Status", spiderResults);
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
