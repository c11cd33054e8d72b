/*
 * Display strategy whose column set ends with an occurrence column tied to the index given at
 * construction, after address, content, status code and status.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.OccurrenceColumnData;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;

public class CustomDisplayStrategy extends DisplayStrategy 
{
    /**
     * Kept so that reset rebuilds the occurrence column for the same index. The super constructor
     * cannot read this field, which is why createColumns takes the index as a parameter.
     */
    private final int index;

    public CustomDisplayStrategy(int index) {
        super(createColumns(index), "CustomDisplayStrategy");
        this.index = index;
    }

    @Override
    protected List getDefaultColumns() {
        return createColumns(this.index);
    }

    private static List createColumns(int index) {
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        columns.add(new OccurrenceColumnData(index));
        return columns;
    }
}
