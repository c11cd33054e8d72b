/*
 * Sets up a meta description view: the address, an occurrences column, then 20 numbered slots,
 * each with text, length and pixel-width columns. Filling a URL's row is left entirely to
 * MetaDescriptionRegistrar working through the inherited columnMap.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.MetaDescriptionColumn;
import seo.spider.columndata.MetaDescriptionLengthColumn;
import seo.spider.columndata.MetaDescriptionOccurrencesColumn;
import seo.spider.columndata.MetaDescriptionPixelWidthColumn;
import seo.spider.columndata.MetaDescriptionRegistrar;
import seo.spider.data.SpiderURL;

public class MetaDescriptionDisplayStrategy extends DisplayStrategy {

    public MetaDescriptionDisplayStrategy() {
        super(buildVisibleColumns(), "MetaDescriptionDisplayStrategy");
    }

    @Override
    public void addUrlValues(SpiderURL url, List newVals) {

        MetaDescriptionRegistrar.addMetaDescriptionColumns(url, columnMap, newVals);

    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Produces 2 + 20 × 3 = 62 columns in a new list on each call, so the constructor and
     * getDefaultColumns never share one list.
     */
    private static List buildVisibleColumns() {

        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new MetaDescriptionOccurrencesColumn());

        // first is true only for slot 1.
        for (int i = 1; i <= 20; i++) {
            boolean first = i == 1;
            columns.add(new MetaDescriptionColumn(i, first));
            columns.add(new MetaDescriptionLengthColumn(i, first));
            columns.add(new MetaDescriptionPixelWidthColumn(i, first));
        }

        return columns;
    }

}
