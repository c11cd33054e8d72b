/*
 * Column showing the content of the nth description meta of a URL under the label "Meta
 * Description n". Pages with fewer descriptions show an empty string.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;

public class MetaDescriptionColumn extends MetaDescriptionColumnData {

	private int index;

	public MetaDescriptionColumn(int pDescriptionn, boolean pVisible) {
		super(metaDescriptionLabel(pDescriptionn), "Meta Description", 400, pVisible);
		// Label numbers are 1-based, so Meta Description 2 reads list element 1.
		index = pDescriptionn - 1;
	}


	public MetaDescriptionColumn(int pDescriptionn) {
		this(pDescriptionn, true);
	}


	public static String metaDescriptionLabel(int pDescriptionn) {
	    StringBuilder b = new StringBuilder();
	    b.append("Meta Description");
	    b.append(" ");
	    b.append(pDescriptionn);
	    return b.toString();
	}


	@Override
	public Object getValue(SpiderURL spiderURL) {
	    String value = "";

	    List metas = spiderURL.getDescriptionMetas();

	    // The bounds check keeps short lists from throwing: with one description, index 1 fails
	    // the test and "" is returned.
	    if (index < metas.size()) {
	        value = ((Meta) metas.get(index)).getContent();
	    }

	    return value;
	}


	@Override
	public Class getValueClass() {
	    return String.class;
	}


}
