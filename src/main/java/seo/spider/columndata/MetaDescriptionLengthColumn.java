/*
 * Integer column giving the character length of the nth description meta's content, under the
 * label "Meta Description n Length".
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;

public class MetaDescriptionLengthColumn extends MetaDescriptionColumnData {

	private int index;

	public MetaDescriptionLengthColumn(int pDescriptionn, boolean visible) {
		super(metaDescriptionLengthLabel(pDescriptionn), "Meta Description Length", 150, visible);
		// Converts the 1-based label number to a list index that is shared with getValue.
		index = pDescriptionn - 1;
	}


	public static String metaDescriptionLengthLabel(int pDescriptionn) {
	    StringBuilder b = new StringBuilder();
	    b.append("Meta Description");
	    b.append(" ");
	    b.append(Integer.toString(pDescriptionn));
	    b.append(" Length");
	    return b.toString();
	}


	@Override
	public Object getValue(SpiderURL spiderURL) {
	    // The default 0 is kept when the page has fewer descriptions than n.
	    Integer value = 0;

	    List metas = spiderURL.getDescriptionMetas();

	    if (index < metas.size()) {
	        // Counts the chars of the content string, so a description "Buy shoes" gives 9.
	        value = ((Meta) metas.get(index)).getContent().length();
	    }

	    return value;
	}


	@Override
	public Class getValueClass() {
	    return Integer.class;
	}


}
