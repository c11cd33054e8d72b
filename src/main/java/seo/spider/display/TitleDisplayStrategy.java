/*
 * Sets up a page title view of the address, a title count column and two numbered title slots.
 * Each URL's row is filled only by TitleColumnSelector through the inherited columnMap.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.TitleColumnData;
import seo.spider.columndata.TitleColumnSelector;
import seo.spider.columndata.TitleCountColumnData;
import seo.spider.columndata.TitleLengthColumnData;
import seo.spider.columndata.TitlePixelWidthColumnData;
import seo.spider.data.SpiderURL;

/**
 * Display strategy for page title data.
 *
 */
public class TitleDisplayStrategy extends DisplayStrategy {


    public TitleDisplayStrategy() {
        super(buildVisibleColumns(), "TitleDisplayStrategy");

    }

    @Override
    public void addUrlValues(SpiderURL url, List newVals) {

        TitleColumnSelector.addTitleColumns(url, columnMap, newVals);

    }


    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Returns 2 + 2 × 3 = 8 columns: slot 1 then slot 2, each as title, length and pixel width. A
     * new list is built on every call.
     */
    private static List buildVisibleColumns() {

        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new TitleCountColumnData());

        for (int i = 1; i <= 2; i++) {
            // first is true for slot 1 and false for slot 2.
            boolean first = i == 1;
            columns.add(new TitleColumnData(i, first));
            columns.add(new TitleLengthColumnData(i, first));
            columns.add(new TitlePixelWidthColumnData(i, first));
        }

        return columns;
    }
}
