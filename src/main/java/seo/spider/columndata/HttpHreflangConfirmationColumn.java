/*
 * Confirmation-status column for one HTTP hreflang index in the "HTTP hreflang" group. It reads
 * the SpiderURL's hreflang links and passes the SpiderResults to the localized base class.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderResults;

public class HttpHreflangConfirmationColumn extends HreflangLocalizedColumnData {
    public HttpHreflangConfirmationColumn(int langn, SpiderResults spiderResults) {
        super(langn, "HTTP hreflang %d Confirmation Status", spiderResults);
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
