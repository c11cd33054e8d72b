/*
 * Column showing the content of the nth keyword meta of a URL under the label "Meta Keyword n". It
 * shows an empty string when there are fewer keyword metas.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;

public class MetaKeywordColumn extends MetaKeywordsColumnData {


	private int index;


	public MetaKeywordColumn(int metan, boolean visible) {
		super(metaKeywordLabel(metan), "Meta Keyword", 400, visible);
		// Converts the 1-based label number to a list index, so Meta Keyword 1 reads element 0.
		index = metan - 1;
	}


	public static String metaKeywordLabel(int metan) {
	    StringBuilder b = new StringBuilder();
	    b.append("Meta Keyword");
	    b.append(" ");
	    b.append(metan);
	    return b.toString();
	}


	@Override
	public Object getValue(SpiderURL spiderURL) {
	    String value = "";

	    List metas = spiderURL.getKeywordMetas();

	    // With two keyword metas, Meta Keyword 3 has index 2, fails this test, and shows "".
	    if (index < metas.size()) {
	        value = (((Meta) metas.get(index)).getContent());
	    }

	    return value;
	}


	@Override
	public Class getValueClass() {
	    return String.class;
	}


}
