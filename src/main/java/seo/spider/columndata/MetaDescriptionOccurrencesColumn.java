package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * Counts the total number of meta descriptions in the page
 */
public class MetaDescriptionOccurrencesColumn extends ColumnData {


    public MetaDescriptionOccurrencesColumn() {
        super("Occurrences", 100);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        // Number of meta descriptions. Counts above 1 are what the registrar turns into extra
        // columns.
        return surl.getDescriptionMetas().size();
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
