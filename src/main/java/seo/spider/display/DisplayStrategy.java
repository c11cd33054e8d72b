/*
 * Base for table display strategies. It holds every known column for a view in insertion order and
 * derives from it the list of visible columns that the table reads by index. Subclasses pass their
 * full column list to the constructor and supply defaults for reset. Each update method calls an
 * overridable hook, and only when the hook produced results does it rebuild the visible list and
 * pass the results to the listener.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import seo.spider.columndata.ColumnData;
import seo.spider.data.SpiderURL;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.results.SpiderURLListener;

/** Base class for all display strategies */
public abstract class DisplayStrategy implements DisplayStrategy2
{
    private final String name;

    // map of all column definitions for this strategy
    protected LinkedHashMap columnMap;
    // list of all visible ColumnData objects
    protected List visibleColumns;

    /**
     * Runs before any subclass field is set, so subclasses build their columns in static helpers
     * that take their arguments directly.
     */
    protected DisplayStrategy(List possibleColumns, String name) {
        this.name = name;
        this.columnMap = toColumnMap(possibleColumns);
        this.visibleColumns = buildVisibleColumns();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List getColumns() {
        return visibleColumns;
    }

    protected abstract List getDefaultColumns();

    /** Returns value for a ColumnData object for an url */
    @Override
    public Object getValue(SpiderURL urlInfo, int columnIndex) {
        // columnIndex counts visible columns only, matching the model index each column was given
        // in buildVisibleColumns.
        return ((ColumnData) visibleColumns.get(columnIndex)).getValue(urlInfo);
    }

    /**
     * Discards any changes made to the column map, including those made through getSettings, and
     * replaces it with fresh defaults.
     */
    @Override
    public void reset() {
        this.columnMap = toColumnMap(getDefaultColumns());
        this.visibleColumns = buildVisibleColumns();
    }

    @Override
    public LinkedHashMap getSettings() {
        // Returns the live map rather than a copy, so changes made through it show up after the
        // next rebuild of the visible list.
        return this.columnMap;
    }

    @Override
    public final void updateUrlResults(SpiderURL info,
            SpiderURLListener listener) {
        List results = new ArrayList();
        addUrlValues(info, results);
        // The hook receives data that subclasses pair with columnMap and may change, so the
        // visible list is rebuilt before the listener sees the results. With no results, neither
        // step happens.
        if (!results.isEmpty()) {
            this.visibleColumns = buildVisibleColumns();
            listener.onLoaded(results);
        }
    }

    @Override
    public final void updateAnalyticsResults(GAMetricsTable metrics,
            SpiderURLListener listener) {
        List results = new ArrayList();
        addAnalyticsValues(metrics, results);
        if (!results.isEmpty()) {
            this.visibleColumns = buildVisibleColumns();
            listener.onLoaded(results);
        }
    }

    @Override
    public final void updateSearchConsoleResults(
            GSCResults results, SpiderURLListener listener) {
        List metricResults = new ArrayList();
        addSearchConsoleValues(results, metricResults);
        if (!metricResults.isEmpty()) {
            this.visibleColumns = buildVisibleColumns();
            listener.onLoaded(metricResults);
        }
    }
    
    protected void addUrlValues(SpiderURL urlInfo, List resultReceiver) {
        // do nothing
    }
    
    protected void addAnalyticsValues(GAMetricsTable metrics, List resultReceiver) {
        // do nothing
    }

    protected void addSearchConsoleValues(GSCResults results, List resultReceiver) {
        // do nothing
    }

    /** Builds map of all column definitions */
    private final LinkedHashMap toColumnMap(List possibleColumns) {
        LinkedHashMap columnMap = new LinkedHashMap();
        Iterator columnIter = possibleColumns.iterator();
        while (columnIter.hasNext()) {
            ColumnData column = (ColumnData) columnIter.next();
            // Keyed by canonical name, so a later column with the same name replaces the earlier
            // one but keeps the earlier one's position.
            columnMap.put(column.getCanonicalName(), column);
        }
        return columnMap;
    }

    /** Builds list of all ColumnData objects that should be shown */
    private final List buildVisibleColumns()
    {
        List columnList = new ArrayList();
        int actualIndex = 0;
        for (Iterator iter = columnMap.entrySet().iterator(); iter.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) iter.next();
            ColumnData column = (ColumnData) entry.getValue();

            if (column.isVisible())
            {
                // Indices run consecutively over visible columns only. For example, with A
                // visible, B hidden and C visible, A gets 0 and C gets 1.
                column.setColumnModelIndex(actualIndex++);
                columnList.add(column);
            }
        }
        return columnList;
    }
}
