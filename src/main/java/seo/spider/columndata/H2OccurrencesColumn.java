package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * Counts the total number of h2s in the page
 */
public class H2OccurrencesColumn extends ColumnData {


    public H2OccurrencesColumn() {
        super("Occurrences", 100);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        // Number of H2s on the page, 0 when it has none.
        return surl.getH2s().size();
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
