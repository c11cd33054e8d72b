/*
 * Sets up a meta keywords view: the address, an occurrences column, then 20 numbered slots of
 * keyword text and length. Each URL's values are filled only by MetaKeywordsRegistrar through the
 * inherited columnMap.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.MetaKeywordColumn;
import seo.spider.columndata.MetaKeywordsLengthColumn;
import seo.spider.columndata.MetaKeywordsOccurrencesColumn;
import seo.spider.columndata.MetaKeywordsRegistrar;
import seo.spider.data.SpiderURL;

public class MetaKeywordsDisplayStrategy extends DisplayStrategy {

    public MetaKeywordsDisplayStrategy() {
        super(buildVisibleColumns(), "MetaKeywordsDisplayStrategy");
    }

    @Override
    public void addUrlValues(SpiderURL url, List newVals) {

        MetaKeywordsRegistrar.addMetaKeywordColumns(url, columnMap, newVals);
    }


    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Returns a new list of 2 + 20 × 2 = 42 columns each call, and both the constructor and
     * getDefaultColumns use it.
     */
    private static List buildVisibleColumns() {

        List all = new ArrayList<>();

        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new MetaKeywordsOccurrencesColumn());

        // Slot i gives a keyword column and its length column; first marks slot 1 only.
        for (int i = 1; i <= 20; i++) {
            boolean first = i == 1;
            columns.add(new MetaKeywordColumn(i, first));
            columns.add(new MetaKeywordsLengthColumn(i, first));
        }

        return columns;
    }
}
