/*
 * Reads HTTP response headers held in an HttpHeaders2 and copies crawl-relevant facts onto a
 * SpiderURL, including robots directives, a Link-header canonical, Link-header hreflang alternates
 * and a Location redirect target. Raw target URLs are resolved through UrlRewriter against the
 * page URL, using the persisted URL-rewriting config and the crawler mode. When that returns null,
 * the value is logged and dropped. Header names are matched case-insensitively because
 * HttpHeaders2 keys them that way, and a missing header reads as an empty string, not null.
 */
package seo.spider.spider;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeaderValueParser;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.Hreflang;
import seo.spider.data.HyperLink;
import seo.spider.data.SpiderURL;
import seo.spider.normalize.UrlNormalizer;
import seo.spider.normalize.UrlRewriter;

public class HttpHeaderParser {

    private static final Logger logger = LogManager.getLogger(HttpHeaderParser.class);

    private final HttpHeaders2 headers;

    public HttpHeaderParser(HttpHeaders2 headers) {
        this.headers = headers;
    }

    /**
     * Prints every header value on its own debug line between START and END markers. It returns at
     * once when debug is off, so the map is not walked. An entry with a null key is printed as the
     * bare value.
     */
    public static void logHeaders(Map headerFields, String header) {
        if (!logger.isDebugEnabled()) {
            return;
        }

        logger.debug("<-- START " + header + " -->");
        Set<Map.Entry<String, List<String>>> set = headerFields.entrySet();
        for (Map.Entry<String, List<String>> e : set) {
            List<String> vals = e.getValue();
            for (String val : vals) {
                String entry = (e.getKey() == null ? "" : e.getKey() + ": ") + val;
                logger.debug(entry);
            }
        }
        logger.debug("<-- END " + header + " -->");
    }


    public String getLastModified () {
        return headers.getHeader("Last-Modified");
    }

    public String getContentType() {
        return headers.getHeader("content-type");
    }

    /**
     * A missing header reads as "", which fails to parse and gives 0, as does any non-numeric
     * value. A value such as "2048" gives 2048.
     */
    public int getContentLength() {
        String len = headers.getHeader("content-length");

        int result = 0;
        try {
            result = (int) Long.parseLong(len);
        } catch (Exception e) {
            // OK didn't work
        }

        return result;
    }

    /**
     * Each X-Robots-Tag value is added separately, so two such headers contribute two tags, in
     * arrival order.
     */
    public void addRobotsTags(SpiderURL url) {
        headers.getHeaderValues("X-Robots-Tag").forEach(header -> {
                url.addXRobotsTag((String) header);
            });
    }

    /**
     * Despite the name, this only handles hreflang alternates from Link headers, and only when the
     * crawl config enables parsing hreflang headers.
     */
    public void processCanonicalHeader(URL currentUrl, SpiderConfig spiderConfig, SpiderURL spiderUrl) {
        if (spiderConfig.getCrawlConfig().shouldParseHreflangHeaders()) {
            processHreflangHeaders(currentUrl, spiderConfig, spiderUrl);
        }
    }

    /**
     * Only the last Link header value is examined, because getHeader returns the latest value. An
     * empty result from parseCanonical means no rel=canonical element was present, and nothing is
     * set.
     */
    public void processLinkHeader(URL spiderUrl, SpiderConfig spiderConfig, SpiderURL pageUrl) {
        String rawCanonical = parseCanonical(headers.getHeader("Link"));
        if (!rawCanonical.isEmpty()) {
            String targetUrl = UrlRewriter.rewriteLink(rawCanonical,
                                                       spiderUrl,
                                                       spiderConfig.getPersistableState().mUrlReWritingConfig,
                                                       spiderConfig.getPersistableState().mCrawlConfig.getCrawlerMode());
            if (targetUrl != null) {
                pageUrl.setHttpHeaderCanonical(targetUrl);
            } else {
                logger.warn("Failed to create valid canoncial from http header on '" + spiderUrl.toString() + "' http canonical '" + rawCanonical + "'");
            }
        }
    }

    /**
     * The first element whose rel parameter equals canonical, ignoring case, wins. If there is
     * none, "" is returned.
     */
    public static String parseCanonical(String linkHeader) {
        HeaderElement[] elements = BasicHeaderValueParser.parseElements(linkHeader, null);
        String result = "";

        for (HeaderElement e : elements) {
            NameValuePair rel = e.getParameterByName("rel");
            if (rel != null && "canonical".equalsIgnoreCase(rel.getValue())) {
                result = stripAngleBrackets(e.getValue() == null ? e.getName() : e.getName() + "=" + e.getValue());
                break;
            }
        }

        return result;
    }

    /**
     * A resolved target is recorded both as the redirect and as an internal outbound hyperlink
     * labelled "Redirect", so link extraction sees it among the page's internal links.
     */
    public void processRedirect(URL spiderUrl, SpiderConfig spiderConfig, SpiderURL pageUrl) {
        String rawRedirect = getLocationHeader(pageUrl);
        if (!rawRedirect.isEmpty()) {
            String targetUrl = UrlRewriter.rewriteLink(rawRedirect,
                                                       spiderUrl,
                                                       spiderConfig.getPersistableState().mUrlReWritingConfig,
                                                       spiderConfig.getPersistableState().mCrawlConfig.getCrawlerMode());
            if (targetUrl != null) {
                pageUrl.setRedirect(targetUrl);
                pageUrl.addInternalOutboundHyperLink(new HyperLink(pageUrl.getUrl(),
                                                                   targetUrl, "Redirect"));
            } else {
                logger.warn("Failed to create valid redirect target on '" + spiderUrl.toString() + "' redirecting to '" + rawRedirect + "'");
            }
        } else {
            logger.warn("URL " + pageUrl.getDisplayUrl().toString() + " redirected with out a Location header");
        }

    }

    /**
     * Unlike the canonical lookup, this reads every Link header value, not just the last. An
     * element qualifies only with rel=alternate (ignoring case) and an hreflang parameter. Its URL
     * is rebuilt and unbracketed the same way as in parseCanonical and is left unresolved for
     * processHreflangHeaders.
     */
    private List parseHreflangs(SpiderURL spiderUrl) {
        List result = new ArrayList();
        List<HeaderElement> elements = headers.parseHeaderElements("link");
        for (HeaderElement e : elements) {
            NameValuePair rel = e.getParameterByName("rel");
            NameValuePair hreflang = e.getParameterByName("hreflang");
            if (rel != null && "alternate".equalsIgnoreCase(rel.getValue()) && hreflang != null) {
                result.add(new Hreflang(hreflang.getValue(), spiderUrl.getUrl(), stripAngleBrackets( e.getValue() == null ? e.getName() : e.getName() + "=" + e.getValue() )));
            }
        }

        logger.debug("hreflangs: " + result);
        return result;
    }

    /**
     * raw is never null here because getHeader returns "" for an absent header. Non-ASCII
     * characters are encoded by UrlNormalizer before use, and an info line records when that
     * changed the value.
     */
    private String getLocationHeader(SpiderURL spiderUrl) {
        String raw = headers.getHeader("Location");
        logger.debug("Raw location header is: " + raw);
        String pepped = UrlNormalizer.encodeNonAscii(raw);
        if (!raw.equals(pepped)) {
            logger.info("Location header on page " + spiderUrl.getUrl() + " was not US-ASCII, fixed up, from " + raw + " to " + pepped);
        }
        return pepped;
    }

    /**
     * Removes the brackets only when both are present: "<a>" becomes "a", while "<a" is returned
     * unchanged.
     */
    private static String stripAngleBrackets(String name) {
        String result = name;
        if (name.startsWith("<") && name.endsWith(">")) {
            result = name.substring(1, name.length()-1);
        }
        return result;
    }

    /**
     * Each parsed alternate is resolved against the current URL. Resolved ones become secondary
     * hreflang entries sourced from the page URL, and unresolvable ones are logged and skipped.
     */
    private void processHreflangHeaders(URL currentUrl,
                                        SpiderConfig spiderConfig,
                                        SpiderURL pageUrl) {
        for (Hreflang h: (List<Hreflang>) parseHreflangs(pageUrl) ) {
            String url = UrlRewriter.rewriteLink(h.getEncodedDestination(),
                                                 currentUrl,
                                                 spiderConfig.getPersistableState().mUrlReWritingConfig,
                                                 spiderConfig.getPersistableState().mCrawlConfig.getCrawlerMode());
            if (url != null) {
                pageUrl.addHreflangSecondary(new Hreflang( h.getHreflang(), pageUrl.getUrl(), url ));
                logger.debug("Adding Href lang" + pageUrl.getHreflangLinks() );
            } else {
                logger.warn("Failed to create valid url from http header hreflang on '" + currentUrl + "' http canonical '" + h + "'");
            }
        }
    }
}
