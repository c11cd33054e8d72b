/*
 * Column showing the nth X-Robots-Tag value of a URL under the label "X-Robots-Tag n". The
 * one-argument constructor makes the column visible.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class XRobotsTagColumn extends ColumnData {
    private final int index;

    public XRobotsTagColumn(final int xRobotsTagn, final boolean visible) {
        super(xRobotsTagLabel(xRobotsTagn) , "X-Robots-Tag", 400, visible);

        // Converts the 1-based label number to a list index, so X-Robots-Tag 1 reads element 0.
        this.index = xRobotsTagn - 1;
    }

    public XRobotsTagColumn(final int xRobotsTagn) {
        this(xRobotsTagn, true);
    }

    public static String xRobotsTagLabel(final int xRobotsTagn) {
        final StringBuilder b = new StringBuilder();

        b.append("X-Robots-Tag");
        b.append(" ");
        b.append(xRobotsTagn);

        return b.toString();
    }

    @Override
    public Object getValue(final SpiderURL spiderURL) {
        String value = "";

        final List tags = spiderURL.getXRobotsTags();

        // Pages with fewer tags show an empty string: for X-Robots-Tag 3 and two tags, index 2
        // fails this test.
        if (index < tags.size()) {
            value = (String) tags.get(index);
        }

        return value;
    }

    @Override
    public Class getValueClass() {
        return String.class;
    }
}
