/*
 * Binds one tag name to an ElementHandler. matchAndHandle compares the start tag name
 * case-insensitively, runs the handler only on a match and returns whether it matched, so a caller
 * can tell whether this binding took the tag.
 */
package seo.spider.spider;

import net.htmlparser.jericho.Element;

class TagHandlerMatcher {

    private final String tagName;
    private final ElementHandler handler;
    final HTMLReader reader;

    public TagHandlerMatcher(HTMLReader htmlReader, String tagName, ElementHandler handler) {
        this.reader = htmlReader;
        this.tagName = tagName;
        this.handler = handler;
    }

    public boolean matchAndHandle(String startTagName, String startTagData,
                                  Element element) {
        boolean didMatch = tagName.equalsIgnoreCase(startTagName);
        if (didMatch) {
            handler.handle(startTagData, element);
        }
        return didMatch;
    }
}
