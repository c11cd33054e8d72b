package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * Counts the total number of h1s in the page
 */
public class H1OccurrencesColumn extends ColumnData {


    public H1OccurrencesColumn() {
        super("Occurrences", 100);
    }


    /**
     * Number of H1s on the page, 0 when it has none.
     */
    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getH1s().size();
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
