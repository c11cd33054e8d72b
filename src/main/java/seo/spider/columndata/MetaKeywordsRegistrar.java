package seo.spider.columndata;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

public class MetaKeywordsRegistrar {

    /** Registers Meta Keyword columns.
     * @param spiderURL the SpiderURL whose meta keywords are counted
     * @param columnMap the column data map
     * @param columns the collection to add new column data */
    public static void addMetaKeywordColumns(SpiderURL spiderURL, LinkedHashMap columnMap, List columns) {

        // figure out how many meta keyword columns to register
        int n = spiderURL.getKeywordMetas().size() - 1;

        // make columns visible if need be
        for (int i = 2; i < 2 + n; i++) {
            // For i from 2 to the keyword-meta count, reveals the keyword and length columns. Zero
            // or one meta adds nothing.
            for (String columnName : Arrays.asList(MetaKeywordColumn.metaKeywordLabel(i), MetaKeywordsLengthColumn.metaKeywordsLengthLabel(i))) {
                // Both labels must already be keys in columnMap.
                ColumnData columnData = (ColumnData) columnMap.get(columnName);

                // Only hidden columns are appended, so none is appended twice.
                if (!columnData.isVisible()) {
                    columnData.setVisible(true);
                    columns.add(columnData);
                }
            }
        }
    }

}
