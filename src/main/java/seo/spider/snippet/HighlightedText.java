/*
 * Text whose iterators yield <b> and </b> tags, entities or single chars, and set the shared bold
 * flag as each tag passes.
 */
package seo.spider.snippet;

import java.util.Iterator;

public class HighlightedText implements java.lang.Iterable {

	String text;
	boolean bold = false;

	public HighlightedText(String text) { 
		this.text = text;
	}

	public boolean isBold() {
		return bold;
	}

	@Override
	public Iterator iterator() {
		return new HighlightedTokenIterator(this);
	}
}
