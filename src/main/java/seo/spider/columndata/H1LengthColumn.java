/*
 * Integer column giving the character length of the nth H1 of a URL, with a label such as "H1-2
 * length".
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class H1LengthColumn extends H1Column {

	private int index;


	public H1LengthColumn(int h1n, boolean visible) {
		super(h1LengthLabel(h1n), "H1-length", 100, visible);
        // Label numbers start at 1 and list positions at 0, so H1-2 length reads element 1.
        index = h1n - 1;
    }


    public static String h1LengthLabel(int h1n) {
        StringBuilder b = new StringBuilder();
        b.append("H1");
        b.append("-");
        b.append(h1n);
        b.append(" length");
        return b.toString();
    }


    @Override
    public Object getValue(SpiderURL spiderURL) {
        Integer value = 0;

        List h1s = spiderURL.getH1s();

        // For h1n 3 on a page with two H1s, index 2 is not below size 2, so the default 0 is
        // returned.
        if (index < h1s.size()) {
            value = ((String) h1s.get(index)).length();
        }

        return value;
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
