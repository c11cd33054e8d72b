/*
 * Display strategy for H2 headings: address and H2 occurrences, then for each of two positions an
 * H2 column directly followed by its length column. For each crawled URL, H2ColumnRegistrar
 * receives the URL, the live column map and the result list.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.H2Column;
import seo.spider.columndata.H2ColumnRegistrar;
import seo.spider.columndata.H2LengthColumn;
import seo.spider.columndata.H2OccurrencesColumn;
import seo.spider.data.SpiderURL;

/** Selects which columns to display for H2 mode */
public class H2DisplayStrategy extends DisplayStrategy 
{
    public H2DisplayStrategy() {
        super(buildVisibleColumns(), "H2DisplayStrategy");
    }

    @Override
    public void addUrlValues(SpiderURL urlInfo, List resultReceiver) {
        H2ColumnRegistrar.addH2Columns(urlInfo, columnMap, resultReceiver);
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new H2OccurrencesColumn());
        // H2 and H2 length columns 1-2
        for (int i = 1; i <= 2; i++) {
            // True only for position 1. The map order ends up as H2 1, length 1, H2 2, length 2.
            boolean isCurrent = i == 1;
            columns.add(new H2Column(i, isCurrent));
            columns.add(new H2LengthColumn(i, isCurrent));
        }
        return columns; 
    }
}
