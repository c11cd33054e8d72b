package seo.spider.columndata;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

/**
 * Makes the H2 columns for the second and later H2s visible. Column 1 is left as it is.
 */
public class H2ColumnRegistrar {

    /** Registers H2-(n) columns.
     * @param spiderURL the SpiderURL whose H2s are counted
     * @param columnMap the column data map
     * @param columns the collection to add new column data */
    public static void addH2Columns(SpiderURL spiderURL, LinkedHashMap columnMap, List columns) {

        // figure out how many H2 columns to register
        int n = spiderURL.getH2s().size() - 1;

        // make columns visible if need be
        for (int i = 2; i < 2 + n; i++) {
            // i runs from 2 to the H2 count, so 4 H2s give i = 2, 3 and 4. Zero or one H2 adds
            // nothing.
            for (String columnName : Arrays.asList(H2Column.h2Label(i), H2LengthColumn.h2LengthLabel(i))) {
                // Both labels must already be keys in columnMap.
                ColumnData columnData = (ColumnData) columnMap.get(columnName);

                // Only hidden columns are appended, so a repeated call does not append them twice.
                if (!columnData.isVisible()) {
                    columnData.setVisible(true);
                    columns.add(columnData);
                }
            }
        }
    }

}
