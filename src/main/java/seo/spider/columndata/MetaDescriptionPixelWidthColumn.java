/*
 * Integer column that, for the nth description meta, returns the result of applying the
 * SnippetSource from SerpStyles.createDefault to its content. The label is "Meta Description n
 * Pixel Width", and the value is 0 when the page has fewer descriptions.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.snippet.SerpStyles;
import seo.spider.snippet.SnippetSource;

public class MetaDescriptionPixelWidthColumn extends MetaDescriptionColumnData {

	private int index;

	/**
	 * Created once per column in the constructor and reused for every row.
	 */
	private SnippetSource pixelWidthCalculator;

	public MetaDescriptionPixelWidthColumn(int pDescriptionn, boolean pVisible) {
		super(metaDescriptionPixelWidthLabel(pDescriptionn), "Meta Description Pixel Width", 170, pVisible);

		index = pDescriptionn - 1;
		pixelWidthCalculator = SerpStyles.createDefault();
	}


	public static String metaDescriptionPixelWidthLabel(int pDescriptionn) {
		StringBuilder b = new StringBuilder();
		b.append("Meta Description");
		b.append(" ");
		b.append(Integer.toString(pDescriptionn));
		b.append(" Pixel Width");
        return b.toString();
	}


	@Override
	public Object getValue(SpiderURL spiderURL) {
	    // The default 0 is returned when no nth description exists.
	    Integer value = 0;

	    List metas = spiderURL.getDescriptionMetas();

	    // The index is n-1, so Meta Description 1 Pixel Width measures the first description's
	    // content.
	    if (index < metas.size()) {
	        value = pixelWidthCalculator.indexOfField(((Meta) metas.get(index)).getContent());
	    }

	    return value;
	}


	@Override
	public Class getValueClass() {
	    return Integer.class;
	}


}
