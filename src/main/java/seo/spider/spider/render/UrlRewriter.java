/*
 * Applies the crawl's URL-rewriting settings to URLs a rendered page requests, resolved against
 * the page's own base URL.
 */
package seo.spider.spider.render;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.url.LinkRewriter;
import seo.spider.normalize.UrlNormalizer;

public class UrlRewriter {

    private final static Logger logger = LogManager.getLogger(UrlRewriter.class);

    private final SpiderURL url;
    private final SpiderConfig config;


    public UrlRewriter(SpiderURL baseUrl, SpiderConfig config) {
        this.url = baseUrl;
        this.config = config;
    }

    /**
     * Exact string comparison with the base URL; no normalisation is applied.
     */
    public final boolean isBaseUrl(String constUrl) {
        return constUrl.equals(url.getUrl());
    }

    public String rewriteUrl(String constUrl) {

        // Starts as the input so that a malformed base URL, which makes rewriting impossible,
        // returns the input unchanged.
        String url = constUrl;

        // the base url and blob: urls are returned unchanged
        if (isBaseUrl(constUrl) || UrlNormalizer.isBlobUrl(constUrl)) {
            return url;
        }
        try {
            // Whatever rewriteLink returns is passed on as is; SyncActiveState treats a null
            // result as a refusal to load.
            url = LinkRewriter.rewriteLink(constUrl, new URL(this.url.getUrl()),
                    config.getPersistableState().mUrlReWritingConfig,
                    config.getPersistableState().mCrawlConfig.getCrawlerMode());
        } catch (MalformedURLException e) {
            logger.error("getRewrittenEncodedURLString failed to get encodedBaseUrl", e);
        }

        return url;
    }
}
