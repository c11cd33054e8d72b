/*
 * Holds the URLs gathered during one render and the response body; EMPTY carries an empty list and
 * a null body.
 */
package seo.spider.spider.render;

import java.util.Collections;
import java.util.List;

public class RenderResult {

    public final static RenderResult EMPTY = new RenderResult();

    private final List urls;
    private final byte[] body;

    private RenderResult() {
        this(Collections.emptyList(), null);
    }

    public RenderResult(List urls, byte[] body) {
        this.urls = urls;

        this.body = body;
    }

    public List getUrls() {
        return urls;
    }

    public byte[] getBody() {
        return body;
    }
}
