/*
 * Callback that receives a start tag's data together with its parsed Jericho element.
 */
package seo.spider.spider;

import net.htmlparser.jericho.Element;

interface ElementHandler {
    void handle(String startTagData, Element element);
}
