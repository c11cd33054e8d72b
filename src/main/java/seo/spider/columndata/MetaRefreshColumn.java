/*
 * Column showing the content of the nth meta refresh of a URL under the label "Meta Refresh n". It
 * shows an empty string when the page has fewer refreshes.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.MetaRefresh;
import seo.spider.data.SpiderURL;

public class MetaRefreshColumn extends ColumnData {

    private int index;

    public MetaRefreshColumn(int h1n, boolean visible) {
        super(metaRefreshLabel(h1n) , "Meta Refresh", 400, visible);
        // Converts the 1-based number to a list index, so Meta Refresh 1 reads element 0.
        index = h1n - 1;
    }

    public static String metaRefreshLabel(int h1n) {
        StringBuilder b = new StringBuilder();
        b.append("Meta Refresh");
        b.append(" ");
        b.append(h1n);
        return b.toString();
    }

    @Override
    public Object getValue(SpiderURL spiderURL) {
        String value = "";

        List metaRefreshes = spiderURL.getMetaRefreshes();



        // With one meta refresh, Meta Refresh 2 has index 1, fails this test, and keeps "".
        if (index < metaRefreshes.size()) {
            MetaRefresh metaRefresh = (MetaRefresh) metaRefreshes.get(index);

            value = metaRefresh.getContent();
        }

        return value;
    }

    @Override
    public Class getValueClass() {
        return String.class;
    }


}
