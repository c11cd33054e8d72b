/*
 * Adds hreflang columns to the table's column list. addDefaultHreflangColumns supplies index 0 of
 * the HTML and HTTP value and URL columns. addHreflangColumns then creates higher indexes from one
 * URL's alternates and links, but only for labels not yet keyed in columnMap, so repeated calls
 * grow the set to the largest count seen.
 */
package seo.spider.columndata;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import seo.spider.data.SpiderURL;

public class HreflangColumnRegistrar {

    public static void addDefaultHreflangColumns(List columns) {
        columns.add(new HtmlHreflangColumn(0));
        columns.add(new HtmlHreflangUrlColumn(0));

        columns.add(new HttpHreflangColumn(0));
        columns.add(new HttpHreflangUrlColumn(0));
    }

    public static void addHreflangColumns(SpiderURL spiderURL, Map columnMap, List columns) {
        List htmlLangs = spiderURL.getHreflangAlternates();

        // The loop starts at 1 because index 0 comes from the default columns; a URL with three
        // alternates adds indexes 1 and 2.
        for (int i = 1; i < htmlLangs.size(); i++) {
            // The loop index is copied into an effectively final local so that the lambdas can
            // capture it.
            int index = i;
            addColumnIfAbsent(HtmlHreflangColumn.nextNumber(i),
                              () -> new HtmlHreflangColumn(index),
                              columnMap,
                              columns);
            addColumnIfAbsent(HtmlHreflangUrlColumn.nextNumber(i),
                              () -> new HtmlHreflangUrlColumn(index),
                              columnMap,
                              columns);
        }

        List httpLangs = spiderURL.getHreflangLinks();

        for (int i = 1; i < httpLangs.size(); i++) {
            int index = i;
            addColumnIfAbsent(HttpHreflangColumn.nextNumber(i),
                              () -> new HttpHreflangColumn(index),
                              columnMap,
                              columns);
            addColumnIfAbsent(HttpHreflangUrlColumn.nextNumber(i),
                              () -> new HttpHreflangUrlColumn(index),
                              columnMap,
                              columns);
        }
    }

    /**
     * The supplier delays construction until the label is known to be missing. Each new column is
     * flagged dynamic and recorded in both the map and the list.
     */
    private static void addColumnIfAbsent(String columnName, Supplier supplier, Map columnMap, List columns) {
        if (!columnMap.containsKey(columnName)) {
            ColumnData newColumn = (ColumnData) supplier.get();
            newColumn.setDynamic(true);

            columnMap.put(columnName, newColumn);
            columns.add(newColumn);
        }
    }

}
