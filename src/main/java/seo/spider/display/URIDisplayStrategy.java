/*
 * Sets up a URL view of the address, content, status code, status, hash and length columns,
 * followed by two canonical slots. addUrlValues fills only the canonical columns, through
 * CanonicalColumnSelector and the inherited columnMap.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.CanonicalColumnData;
import seo.spider.columndata.CanonicalColumnSelector;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.HashColumn;
import seo.spider.columndata.LengthColumn;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;
import seo.spider.data.SpiderURL;

public class URIDisplayStrategy extends DisplayStrategy {


    public URIDisplayStrategy() {
        super(buildVisibleColumns(), "URIDisplayStrategy");
    }

    @Override
    public void addUrlValues(SpiderURL url, List newVals) {

        CanonicalColumnSelector.addCanonicalColumns(url, columnMap, newVals);
    }


    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Returns 6 fixed columns plus 2 canonical slots, 8 in all, as a new list on every call.
     */
    private static List buildVisibleColumns() {

        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        columns.add(new HashColumn());
        columns.add(new LengthColumn());
        // Canonical slot 1 gets first = true and slot 2 gets false.
        for (int i = 1; i <= 2; i++) {
            boolean first = i == 1;
            columns.add(new CanonicalColumnData(i, first));

        }

        return columns;
    }

}
