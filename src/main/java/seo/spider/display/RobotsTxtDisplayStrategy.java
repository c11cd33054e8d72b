package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.MatchedRobotsTxtLineColumn;
import seo.spider.columndata.StatusColumnData;

/** Selects which columns to display for Blocked By Robots mode */
public class RobotsTxtDisplayStrategy extends DisplayStrategy 
{
    /**
     * Columns in display order: address, status, then the matched robots.txt line.
     */
    public RobotsTxtDisplayStrategy() {
        super(buildVisibleColumns(), "BlockedByRobotsTxtDisplayStrategy");
    }

    /**
     * Fresh instances each call, so reset() rebuilds from new column objects.
     */
    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new StatusColumnData());
        columns.add(new MatchedRobotsTxtLineColumn()); 
        return columns; 
    }
}
