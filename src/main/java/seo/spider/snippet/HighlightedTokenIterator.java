package seo.spider.snippet;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits text into tokens: a whole <b> or </b> tag, a whole entity such as &amp;, or a single
 * char.
 */
class HighlightedTokenIterator implements Iterator {

	private int position;

	final HighlightedText owner;

	HighlightedTokenIterator(HighlightedText owner) { 
		this.owner = owner;
		position = 0;
	}

	@Override
	public boolean hasNext() {
		return position < owner.text.length();
	}

	public String nextToken() {
		boolean found = false;
		String newToken = "";

		String restOfText = owner.text.substring(position, owner.text.length());

		// start tag
		if (restOfText.startsWith("<b>")) {
			found = true;
			position += 3;
			owner.bold = true;
			newToken += "<b>";
		} 

		// end tag
		else if (restOfText.startsWith("</b>")) {
			found = true;
			position += 4;
			owner.bold = false;
			newToken += "</b>";
		} 

		// embedded HTML escape 
		else if (restOfText.startsWith("&")) {
			// Allows 2 to 6 letters, digits or # between & and ;, so "&amp;" and "&#8230;" are
			// single tokens. A bare "&" falls through as one char.
			Matcher m = Pattern.compile("^&[A-Za-z#0-9]{2,6};").matcher(restOfText);
			if (m.find() && !m.group(0).isEmpty()) {
				found = true;
				String group = m.group(0);
				position += group.length();
				newToken += group;
			}
		} 

		// If not found, get the next character
		if (!found) {
			// Always advances at least one char while text remains, so iteration terminates.
			newToken += nextChar();
		}

		return newToken;
	}

	@Override
	public void remove() {
		// no-op
	}

	private String nextChar() {
		return hasNext() ? "" + owner.text.charAt(position++) : "";
	}

	@Override
	public Object next() {
		return nextToken();
	}
}
