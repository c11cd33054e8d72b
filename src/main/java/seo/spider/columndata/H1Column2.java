/*
 * Shows one H1 heading of a crawled URL as a table column. The constructor turns a 1-based index
 * into both the header name and a 0-based position, and getValue reads that position from the
 * URL's list of H1s.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class H1Column2 extends H1Column {

    private int columnIndex;

    public H1Column2(int index, boolean isRemovable) {
        super(buildHeaderName(index), "H1", 400, isRemovable);
        // Index 1 gives the header "H1-1" and position 0.
        columnIndex = index - 1;
    }

    public H1Column2(int index) {
        this(index, true);
    }

    public static String buildHeaderName(int index) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("H1");
        stringBuilder.append("-");
        stringBuilder.append(index);
        return stringBuilder.toString();
    }

    @Override
    public Object getValue(SpiderURL spiderURL) {
        String h1 = "";
        List<String> h1s = spiderURL.getH1s();
        // A page with fewer H1s than this column's position shows an empty cell instead of
        // throwing.
        if (columnIndex < h1s.size()) {
            h1 = h1s.get(columnIndex);
        }
        return h1;
    }

    @Override
    public Class getValueClass() {
        return String.class;
    }
}
