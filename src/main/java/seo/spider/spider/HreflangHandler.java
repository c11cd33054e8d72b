/*
 * Records an hreflang annotation on the page being read. When the element carries an hreflang
 * attribute, it adds a Hreflang built from that language value, the page's URL and the link passed
 * in. Elements without the attribute are ignored.
 */
package seo.spider.spider;

import net.htmlparser.jericho.Element;

import seo.spider.data.Hreflang;

class HreflangHandler implements ElementHandler {

    final HTMLReader reader;

    HreflangHandler(HTMLReader htmlReader) {
        this.reader = htmlReader;
    }

    @Override
    public void handle(String link, Element element) {
        String hreflang = element.getAttributeValue("hreflang");
        if (hreflang != null) {
            reader.spiderUrl.addHreflang(new Hreflang(hreflang,
                reader.spiderUrl.getUrl(), link));
        }
    }
}
