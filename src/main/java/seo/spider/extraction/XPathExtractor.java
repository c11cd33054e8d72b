/*
 * Cleans raw HTML into a W3C DOM in the constructor, strips namespaces from element names, and
 * evaluates XPath expressions against the result. extract uses string evaluation for
 * FUNCTION_VALUE and node-set evaluation for the other types, converting each node through
 * NodeValueVisitor or, for attribute nodes, reading their value. A failure during construction is
 * recorded in parseFailed, so later extract calls return the single entry "Parse Error" without
 * evaluating. validate compiles the expression with the stored XPath object and keeps only the
 * tail of the exception message.
 */
package seo.spider.extraction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import seo.spider.extraction.CustomExtractionInfo.DataType;

public class XPathExtractor implements ExtractionStrategy {
	/**
	 * Package-visible because NodeValueVisitor logs its transform failures through this logger.
	 */
	final static Logger logger = LogManager.getLogger(XPathExtractor.class
			.getName());

	private final String url;
	/**
	 * document and xpath stay null when construction fails part-way, and extract checks both
	 * before evaluating.
	 */
	private Document document = null;
	private XPath xpath = null;
	private boolean parseFailed = false;

	/**
	 * HtmlCleaner repairs possibly malformed HTML into a TagNode, and DomSerializer converts that
	 * into a standard DOM that javax.xml.xpath can query.
	 */
	public XPathExtractor(final String url, final String html) {
		super();
		this.url = url;
		try {
			logger.debug("XPath Custom Extractor created for url: " + url + ", with html: " + html);
			HtmlCleaner htmlCleaner = new HtmlCleaner();
			TagNode node = htmlCleaner.clean(html);
			CleanerProperties props = new CleanerProperties();
			DomSerializer domSerializer = new DomSerializer(props);
			document = domSerializer.createDOM(node);
			// Unprefixed XPath 1.0 names match only elements with no namespace, so removing
			// namespaces lets queries like //h1 match.
			stripNamespaces(document);
			XPathFactory factory = XPathFactory.newInstance();
			xpath = factory.newXPath();
		} catch (ParserConfigurationException e) {
			logger.warn("Failed to parse html for url: " + url
					+ ", reason: " + e, e);
			parseFailed = true;
		} catch (RuntimeException e) {
			logger.warn("Failed to parse html for url: " + url
					+ ", reason: " + e, e);
			parseFailed = true;
		} catch (StackOverflowError e) {
			logger.warn("Failed to parse html for url: " + url
					+ ", reason: " + e, e);
			parseFailed = true;
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List extract(String query, final DataType type, final String attribute) {
		List propertyMatches = new ArrayList();
		// A recorded parse failure takes precedence over the query: even an empty query then
		// returns ["Parse Error"].
		if (parseFailed) {
			propertyMatches.add("Parse Error");
		} else if (null != document && null != xpath && !query.isEmpty()) {
			// FUNCTION_VALUE yields a single string such as the result of count(//h1), whereas
			// other types yield one entry per selected node.
			if (type == DataType.FUNCTION_VALUE) {
				propertyMatches = evaluateString(query);
			} else {
				propertyMatches = evaluateNodes(query, type);
			}

		}
		return propertyMatches;
	}

	/**
	 * An evaluation error is logged at info level and leaves the list empty.
	 */
	private List evaluateNodes(String query, final DataType type) {
		List strings = new ArrayList();
		try {
			logger.debug("Executing XPath: " + query);
			NodeList nodeList = (NodeList) xpath.evaluate(query, document,
					XPathConstants.NODESET);
			if (nodeList != null) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					strings.add(nodeToString(nodeList.item(i), type));
				}
			}

		} catch (XPathExpressionException ex) {
			logger.info("Failed to perform extraction on url: " + url
					+ " using xPath: '" + query + "' " + ex, ex);
		}
		return strings;
	}

	/**
	 * Always yields a one-element, fixed-size list; an evaluation error gives [""].
	 */
	private List evaluateString(String query) {
		String value = "";
		try {
			logger.debug("Executing XPath: " + query);
			value = xpath.evaluate(query, document);
			if (value == null) {
				value = "";
			}
		} catch (XPathExpressionException ex) {
			logger.info("Failed to perform extraction on url: " + url
					+ " using xPath: '" + query + "' " + ex, ex);
		}
		return Arrays.asList(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractionConfigStatus validate(String query, final DataType type, final String attribute) {
		ExtractionConfigStatus ret = ExtractionConfigStatus.ok();
		if (query.isEmpty()) {
			ret = ExtractionConfigStatus.error("XPath cannot be empty");
		} else {
			try {
				// Compiling checks syntax only; nothing is evaluated against the document.
				xpath.compile(query);
			} catch (XPathExpressionException ex) {
				ret = ExtractionConfigStatus.error(extractErrorMessage(ex.getLocalizedMessage()));
			}
		}
		return ret;
	}

	/**
	 * Extract the useful part of the error message from the exception
	 *
	 * @param completeMsg
	 * @return the part of the message after ": ", or "" if it's not available
	 */
	private String extractErrorMessage(String completeMsg) {
		String extracted = "";
		if (completeMsg != null) {
			// For "error: bad token" idx is 5 and the result is "bad token"; a message with no ":
			// " or with nothing after it gives "".
			final int idx = completeMsg.indexOf(": ");
			if ((idx != -1) && ((idx + 2) < completeMsg.length())) {
				extracted = completeMsg.substring(idx + 2);
			}
		}
		return extracted;
	}

	private String nodeToString(Node node, DataType type) {
		logger.debug("node: " + node.getNodeName() + ", type: "
				+ nodeTypeName(node.getNodeType()));
		String value = "";
		// Attribute nodes from queries like //a/@href give their raw value without going through
		// the data type.
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			value = node.getNodeValue();
		} else {
			final NodeValueVisitor visitor = new NodeValueVisitor(type, node);
			value = visitor.getValue();
		}
		// Entities are decoded, so "&amp;" comes back as "&".
		return StringEscapeUtils.unescapeHtml4(value);
	}

	/**
	 * Keeps the text after the last colon: "svg:path" gives "path", "x:" gives "x", and ":" alone
	 * yields an empty split array, so it comes back unchanged.
	 */
	private String lastSegment(final String raw) {
		String candidate = raw;
		if (candidate != null) {
			final String[] fragments = candidate.split(":");
			if (fragments.length > 0) {
				candidate = fragments[fragments.length - 1];
			}
		}
		return candidate;
	}

	/**
	 * Walks the tree depth-first from the document node and renames each element to its local name
	 * with a null namespace. A rename that the DOM rejects is logged and the element keeps its
	 * name, while its children are still visited.
	 */
	private void stripNamespaces(Node n) {
		if (n.getNodeType() == Node.ELEMENT_NODE) {
			final Document doc = n.getOwnerDocument();
			final String nodeName = lastSegment(n.getNodeName());
			try {
				doc.renameNode(n, null, nodeName);
			} catch (DOMException ex) {
				logger.debug("Failed to rename node from " + n.getNodeName()
						+ " to " + nodeName + " in url " + url + ", " + ex, ex);
			}
		}

		final NodeList children = n.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			stripNamespaces(children.item(i));
		}
	}

	/**
	 * Used only for debug logging; unlisted codes fall to the default branch and show their
	 * number.
	 */
	private static String nodeTypeName(final short type) {
		switch (type) {
		case Node.ELEMENT_NODE:
			return "Element";
		case Node.ATTRIBUTE_NODE:
			return "Attribute";
		case Node.TEXT_NODE:
			return "Text";
		case Node.CDATA_SECTION_NODE:
			return "CDATA Section";
		case Node.ENTITY_REFERENCE_NODE:
			return "Entity reference";
		case Node.ENTITY_NODE:
			return "Entity";
		case Node.PROCESSING_INSTRUCTION_NODE:
			return "Processing instruction";
		case Node.COMMENT_NODE:
			return "Comment";
		case Node.DOCUMENT_TYPE_NODE:
			return "Document type";
		case Node.NOTATION_NODE:
			return "Notation";
		default:
			return "type: " + type + "unknown";
		}
	}

}
