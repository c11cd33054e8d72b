/*
 * Makes X-Robots-Tag columns from 2 upward visible for one URL. With n tags, the labels 2 through
 * n are looked up in columnMap, and each hidden one is shown and appended to columns.
 */
package seo.spider.columndata;

import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

public class XRobotsTagRegistrar {

    public static void addXRobotsTagColumns(final SpiderURL spiderURL,
                                            final LinkedHashMap columnMap,
                                            final List columns) {
        // figure out how many X-Robots-Tag columns to register
        final int n = spiderURL.getXRobotsTags().size() - 1;

        // make columns visible if need be
        for ( int i = 2; i < 2 + n; i++ ) {

            // Relies on columnMap already holding a column under each of these labels.
            final ColumnData columnData = (ColumnData) columnMap.get( XRobotsTagColumn.xRobotsTagLabel( i ) );

            // Columns that are already visible are skipped, so they are never appended twice.
            if ( !columnData.isVisible() ) {
                columnData.setVisible( true );
                columns.add( columnData );
            }
        }
    }

}
