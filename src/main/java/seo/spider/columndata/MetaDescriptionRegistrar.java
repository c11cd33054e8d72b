package seo.spider.columndata;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

public class MetaDescriptionRegistrar {

    /** Registers Meta Description columns.
     * @param spiderURL the SpiderURL whose meta descriptions are counted
     * @param columnMap the column data map
     * @param columns the collection to add new column data */
    public static void addMetaDescriptionColumns(SpiderURL spiderURL, LinkedHashMap columnMap, List columns) {

        // figure out how many meta description columns to register
        int n = spiderURL.getDescriptionMetas().size() - 1;

        // make columns visible if need be
        for (int i = 2; i < 2 + n; i++) {
            // For i from 2 to the description count, for example 2 and 3 for three descriptions,
            // reveals the text, length and pixel-width columns.
            for (String columnName : Arrays.asList(MetaDescriptionColumn.metaDescriptionLabel(i), MetaDescriptionLengthColumn.metaDescriptionLengthLabel(i), MetaDescriptionPixelWidthColumn.metaDescriptionPixelWidthLabel(i))) {
                // Each of the three labels must already be a key in columnMap.
                ColumnData columnData = (ColumnData) columnMap.get(columnName);

                // Already visible columns are skipped, so none is appended twice.
                if (!columnData.isVisible()) {
                    columnData.setVisible(true);
                    columns.add(columnData);
                }
            }
        }
    }

}
