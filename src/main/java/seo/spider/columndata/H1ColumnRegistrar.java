package seo.spider.columndata;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

/**
 * Makes the H1 columns for the second and later H1s visible. Column 1 is left as it is.
 */
public class H1ColumnRegistrar {

    /** Registers H1-(n) columns.
     * @param spiderURL the SpiderURL whose H1s are counted
     * @param columnMap the column data map
     * @param columns the collection to add new column data */
    public static void addH1Columns(SpiderURL spiderURL, LinkedHashMap columnMap, List columns) {

        // figure out how many H1 columns to register
        int n = spiderURL.getH1s().size() - 1;

        // make columns visible if need be
        for (int i = 2; i < 2 + n; i++) {
            // i runs from 2 to the H1 count, so 3 H1s give i = 2 and 3. Zero or one H1 adds
            // nothing.
            for (String columnName : Arrays.asList(H1Column2.buildHeaderName(i), H1LengthColumn.h1LengthLabel(i))) {
                // Both labels must already be keys in columnMap.
                ColumnData columnData = (ColumnData) columnMap.get(columnName);

                // Only hidden columns are appended, so a repeated call does not append them again.
                if (!columnData.isVisible()) {
                    columnData.setVisible(true);
                    columns.add(columnData);
                }
            }
        }
    }

}
