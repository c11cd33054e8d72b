/*
 * Pulls urls one at a time from an XML sitemap with a StAX stream reader. The file opens lazily on
 * the first nextUrl; each call advances the stream until it finds the text of a loc element or the
 * href attribute of a link element, and returns null once the document is exhausted. close
 * releases both the XML reader and the file stream.
 */
package seo.spider.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import lombok.SneakyThrows;

public class SitemapReader {

	private final File file;
	private XMLStreamReader xmlReader;
	private FileInputStream inputStream;

	public SitemapReader(File file) {
		this.file = file;
		xmlReader = null;
	}

	@SneakyThrows
	public String nextUrl() {
		
		String url = null;
		
		open();
		
		// urlNext is reset at each start tag, so only text directly after a loc start tag counts
		// as a url.
		boolean urlNext = false;

		while (xmlReader.hasNext() && url == null) {

			switch (xmlReader.next()) {

			case XMLStreamConstants.START_ELEMENT:
				urlNext = isLoc(xmlReader.getLocalName());
			    // readHrefAttribute returns "" for a link without href, which still ends the call
			    // with an empty url.
			    if (isLink(xmlReader.getLocalName()))
			    	url = readHrefAttribute();
				break;

			case XMLStreamConstants.CHARACTERS:
				if (urlNext) {
					// Whitespace-only loc text trims to "", not null, so the call returns an empty
					// string.
					url = xmlReader.getText().trim();
				}
				break;

			}
		}
		
		return url;

	}

	/**
	 * The finally block closes the file stream even if closing the XML reader throws.
	 */
	@SneakyThrows
	public void close() throws XMLStreamException {
		try {
			if (xmlReader != null) {
				xmlReader.close();
				xmlReader = null;
			}
		} finally {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		}
	}

	@SneakyThrows
	private void open() {
		if (xmlReader == null) {
			XMLInputFactory f = XMLInputFactory.newInstance();
			// Coalescing merges adjacent text and CDATA into one CHARACTERS event, so a url is
			// never returned in pieces.
			f.setProperty("javax.xml.stream.isCoalescing", true);
			// downloaded files must not pull in external entities or DTDs
			f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			f.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			FileInputStream is = new FileInputStream(file);
			// Kept separately because XMLStreamReader.close does not close the underlying input
			// stream.
			inputStream = is;
			xmlReader = f.createXMLStreamReader(new BufferedInputStream(is));
		}
	}
	
	private boolean isLoc(String name) {
		return name.equalsIgnoreCase("loc");
	}
	
	private boolean isLink(String name) {
		return "link".equalsIgnoreCase(name);
	}
	
	private String readHrefAttribute() {
		String value = "";
		int count = xmlReader.getAttributeCount();
		for (int i = 0; i < count; i ++) {
			// QName.toString includes any namespace in braces, so only an href attribute without a
			// namespace matches.
			String name = xmlReader.getAttributeName(i).toString();
			if ("href".equalsIgnoreCase(name)) {
				value = xmlReader.getAttributeValue(i);
				break;
			}
		}
		return value;
	}

}
