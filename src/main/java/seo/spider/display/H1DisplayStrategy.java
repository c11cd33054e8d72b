/*
 * Display strategy for H1 headings: address and H1 occurrences, then for each of two positions an
 * H1 column directly followed by its length column. For each crawled URL, H1ColumnRegistrar
 * receives the URL, the live column map and the result list.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.H1ColumnRegistrar;
import seo.spider.columndata.H1Column2;
import seo.spider.columndata.H1LengthColumn;
import seo.spider.columndata.H1OccurrencesColumn;
import seo.spider.data.SpiderURL;

/** Selects which columns to display for H1 mode */
public class H1DisplayStrategy extends DisplayStrategy 
{
    public H1DisplayStrategy() {
        super(buildVisibleColumns(), "H1DisplayStrategy");
    }

    @Override
    public void addUrlValues(SpiderURL urlInfo, List resultReceiver) {
        H1ColumnRegistrar.addH1Columns(urlInfo, columnMap, resultReceiver);
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new H1OccurrencesColumn());
        // H1 and H1 length columns 1-2
        for (int i = 1; i <= 2; i++) {
            // True only for position 1. The map order ends up as H1 1, length 1, H1 2, length 2.
            boolean isCurrent = i == 1;
            columns.add(new H1Column2(i, isCurrent));
            columns.add(new H1LengthColumn(i, isCurrent));
        }
        return columns; 
    }
}
