/*
 * Column showing the text of the nth H2 of a URL under the label "H2-n". The one-argument
 * constructor makes the column visible.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class H2Column extends H2ColumnData {


	private int index;

	public H2Column(int h2n, boolean visible) {
		super(h2Label(h2n), "H2", 400, visible);
		// Converts the 1-based label number to a 0-based list index.
		index = h2n - 1;
	}


	public H2Column(int h2n) {
		this(h2n, true);
	}


	public static String h2Label(int h2n) {
	    StringBuilder b = new StringBuilder();
	    b.append("H2");
	    b.append("-");
	    b.append(h2n);
	    return b.toString();
	}


	@Override
	public Object getValue(SpiderURL spiderURL) {
	    String value = "";

	    List h2s = spiderURL.getH2s();

	    // Pages with fewer H2s than n show an empty string: for H2-4 and three H2s, index 3 fails
	    // this test.
	    if (index < h2s.size()) {
	        value = (String) h2s.get(index);
	    }

	    return value;
	}


	@Override
	public Class getValueClass() {
	    return String.class;
	}


}
