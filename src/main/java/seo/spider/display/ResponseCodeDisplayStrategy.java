/*
 * Sets up a fixed seven-column response code view: address, content, status code, status, inlinks,
 * response time and redirect URI. Unlike the other strategies here it has no addUrlValues
 * override, so it adds no per-URL values of its own.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.InlinksColumn;
import seo.spider.columndata.RedirectUriColumnData;
import seo.spider.columndata.ResponseTimeColumnData;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;

public class ResponseCodeDisplayStrategy extends DisplayStrategy {


    public ResponseCodeDisplayStrategy() {
        super(buildVisibleColumns(), "ResponseCodeDisplayStrategy");

    }


    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Same seven columns each call, built fresh so the constructor and getDefaultColumns hold
     * separate lists.
     */
    private static List buildVisibleColumns() {

        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        columns.add(new InlinksColumn());
        columns.add(new ResponseTimeColumnData());
        columns.add(new RedirectUriColumnData());

        return columns;
    }

}
