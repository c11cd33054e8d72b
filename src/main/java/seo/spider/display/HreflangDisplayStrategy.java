/*
 * Display strategy for hreflang: address and the first title column, followed by the default
 * hreflang columns that HreflangColumnRegistrar appends. The same registrar also fills per-URL
 * results from the live column map.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.HreflangColumnRegistrar;
import seo.spider.columndata.TitleColumnData;
import seo.spider.data.SpiderURL;

/** Selects which columns to display for Hreflang mode */
public class HreflangDisplayStrategy extends DisplayStrategy 
{
    public HreflangDisplayStrategy() {
        super(buildVisibleColumns(), "HreflangDisplayStrategy");
    }

    @Override
    public void addUrlValues(SpiderURL urlInfo, List resultReceiver) {
        HreflangColumnRegistrar.addHreflangColumns(urlInfo, columnMap, resultReceiver);
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new TitleColumnData(1));
        // Appended after address and title, so those two keep the first positions in the column
        // map.
        HreflangColumnRegistrar.addDefaultHreflangColumns(columns);
        return columns; 
    }
}
