package seo.spider.spider;

import net.htmlparser.jericho.Segment;
import net.htmlparser.jericho.StartTag;
import net.htmlparser.jericho.TextExtractor;

/**
 * Text extractor that leaves out the head element and its content.
 */
class HeadExcludingTextExtractor extends TextExtractor {

    final HTMLReader reader;

    HeadExcludingTextExtractor(HTMLReader htmlReader, Segment segment) {
        super(segment);
        this.reader = htmlReader;
    }

    @Override
    public boolean excludeElement(StartTag st) {
        String tagText = st.toString();
        boolean stopCollectingText = "<head>".equalsIgnoreCase(tagText);
        return stopCollectingText;
    }
}
