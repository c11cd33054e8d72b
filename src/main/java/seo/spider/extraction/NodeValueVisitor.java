/*
 * Turns a W3C DOM node into a string chosen by DataType, by the same callback scheme as
 * ElementValueVisitor. Outer HTML comes from a JAXP transformer run in HTML mode, and inner HTML
 * is cut out of that serialized form.
 */
package seo.spider.extraction;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Node;

import seo.spider.extraction.CustomExtractionInfo.DataType;

class NodeValueVisitor implements ValueVisitor {

	private final DataType type;

	private final Node node;

	private String value;

	public NodeValueVisitor(	final DataType type, final Node node) {
		this.value = "";
		this.type = type;
		this.node = node;
	}

	@Override
	public void visitHtml() {
		value = innerHtml(node);
	}

	@Override
	public void visitOuterHtml() {
		value = serialize(node);
	}

	@Override
	public void visitText() {
		value = textOf(node);
	}

	public String getValue() {
		type.accept(this);
		return value;
	}

	/**
	 * Omits the XML declaration and writes in HTML mode, then decodes entities. If the transform
	 * fails, the error goes to the XPathExtractor logger and whatever was written so far is
	 * returned, possibly "".
	 */
	private String serialize(Node node) {
		StringWriter sw = new StringWriter();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.METHOD, "html");
			t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) {
			XPathExtractor.logger.info("Failed to transform node" + te, te);
		}
		return StringEscapeUtils.unescapeHtml4(sw.toString());
	}

	private String innerHtml(Node node) {
		String outHtml = serialize(node);
		return extractInner(outHtml);
	}

	private String textOf(Node node) {
		return node.getTextContent();
	}

	/**
	 * Takes the text between the first ">" and the last "</". For "<p>hi</p>" start is 3 and end
	 * is 5, giving "hi".
	 */
	private String extractInner(String outHtml) {
		String inner = outHtml;
		int startTag = outHtml.indexOf(">");
		startTag = startTag + 1;
		// search for the last closing tag
		final int closeTag = outHtml.lastIndexOf("</");
		int endTag = closeTag;
		// With no closing tag, as for "<br>", end equals start, so the result is "".
		if (endTag == -1) {
			endTag = startTag;
		}

		// Adding 1 to indexOf means startTag is at least 0 here, even when no ">" exists.
		if ((startTag != -1) && (endTag != -1)) {
			inner = outHtml.substring(startTag, endTag);
		}
		return inner;
	}

}
