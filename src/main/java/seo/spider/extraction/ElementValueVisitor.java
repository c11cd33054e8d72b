/*
 * Chooses one string from a Jsoup element by double dispatch. getValue asks the DataType to call
 * back the matching visit method, which stores its result; FUNCTION_VALUE calls none, so the value
 * stays "".
 */
package seo.spider.extraction;

import org.jsoup.nodes.Element;

import seo.spider.extraction.CustomExtractionInfo.DataType;

class ElementValueVisitor implements ValueVisitor {

	private final DataType type;

	private final Element element;

	private String value;

	public ElementValueVisitor(DataType type, Element element) {

		value = "";
		this.type = type;
		this.element = element;
	}

	@Override
	public void visitHtml() {
		value = element.html();
	}

	@Override
	public void visitOuterHtml() {
		value = element.outerHtml();
	}

	@Override
	public void visitText() {
		value = element.text();
	}

	public String getValue() {
		type.accept(this);
		return value;
	}
}
