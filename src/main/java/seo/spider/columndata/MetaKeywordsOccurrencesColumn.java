package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * Counts the total number of meta keywords in the page
 */
public class MetaKeywordsOccurrencesColumn extends ColumnData {


    public MetaKeywordsOccurrencesColumn() {
        super("Occurrences", 100);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        // Number of keywords metas on the page, 0 when there are none.
        return surl.getKeywordMetas().size();
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
