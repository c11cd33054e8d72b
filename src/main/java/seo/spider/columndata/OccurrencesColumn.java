/*
 * Integer column that sums three list sizes per URL: robots and refresh metas, display canonicals,
 * and meta refreshes. For example, 2 + 1 + 0 gives 3.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * Counts the total number of Directives in the page
 */
public class OccurrencesColumn extends ColumnData {


    public OccurrencesColumn() {
        super("Occurrences", 100);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        return (surl.getRobotsAndRefreshMetas().size() +
                surl.getDisplayCanonicals().size() +
                surl.getMetaRefreshes().size());
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
