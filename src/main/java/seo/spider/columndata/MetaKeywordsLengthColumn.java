/*
 * Integer column giving the character length of the nth keyword meta's content. Its label reads
 * "Meta Keywords n Length", with "Keywords" in the plural.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;

public class MetaKeywordsLengthColumn extends MetaKeywordsColumnData {


	private int index;

	public MetaKeywordsLengthColumn(int metan, boolean visible) {
		super(metaKeywordsLengthLabel(metan), "Meta Keywords Length", 150, visible);
		// Converts the 1-based label number to the list index read in getValue.
		index = metan - 1;
	}


	public static String metaKeywordsLengthLabel(int metan) {
	    StringBuilder b = new StringBuilder();
	    b.append("Meta Keywords");
	    b.append(" "); 
	    b.append(metan); 
	    b.append(" Length");
	    return b.toString();
	}


	@Override
	public Object getValue(SpiderURL spiderURL) {
	    Integer value = 0;

	    List metas = spiderURL.getKeywordMetas();

	    // A missing nth keyword meta leaves 0; content "a,b" gives 3.
	    if (index < metas.size()) {
	        value = ((Meta) metas.get(index)).getContent().length();
	    }

	    return value;
	}


	@Override
	public Class getValueClass() {
	    return Integer.class;
	}


}
