/*
 * Display strategy for images with four columns: address, content, size and image inlinks. One
 * static helper builds them both at construction and on reset.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.ImgInlinksColumn;
import seo.spider.columndata.SizeColumnData;

public class ImagesDisplayStrategy extends DisplayStrategy
{
    public ImagesDisplayStrategy() {
        super(buildVisibleColumns(), "ImagesDisplayStrategy");
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Static because it runs inside the super constructor call. Each call creates new column
     * objects, so a reset never reuses the previous ones.
     */
    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());
        columns.add(new SizeColumnData());
        columns.add(new ImgInlinksColumn());
        return columns;
    }
}
