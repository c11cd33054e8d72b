/*
 * Integer column giving the character length of the nth H2 of a URL, under the label "H2-n
 * length".
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class H2LengthColumn extends H2ColumnData {


	private int index;


	public H2LengthColumn(int h2n, boolean visible) {
		super(h2LengthLabel(h2n), "H2-length", 100, visible);
		// Converts the 1-based label number to a list index, so H2-1 length reads element 0.
		index = h2n - 1;
	}


	public static String h2LengthLabel(int h2n) {
	    StringBuilder b = new StringBuilder();
	    b.append("H2");
	    b.append("-");
	    b.append(h2n);
	    b.append(" length");
	    return b.toString();
	}


	@Override
	public Object getValue(SpiderURL spiderURL) {
	    Integer value = 0;

	    List h2s = spiderURL.getH2s();

	    // A missing H2 yields 0. For a single H2 "Prices", H2-1 length gives 6 and H2-2 length
	    // gives 0.
	    if (index < h2s.size()) {
	        value = ((String) h2s.get(index)).length();
	    }

	    return value;
	}


	@Override
	public Class getValueClass() {
	    return Integer.class;
	}


}
