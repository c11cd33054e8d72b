/*
 * Base for render states that track the network resources a page loads. onBeforeURLRequest stores
 * a TimedUrl per raw URL string in the session attributes and registers it with the resource
 * tracker. Later events for the same URL look it up there to mark it loaded, record status,
 * headers, timing and redirects, or set a network error message. When the main frame finishes, a
 * status class of 2 with HTML content moves to HtmlLoadedState with the page's HTML; anything
 * else, or a main frame failure, shuts the render down.
 */
package seo.spider.spider.render;

import static uk.co.mivotor.log.RequestLogFormatter.describeHeadersReceived;
import static uk.co.mivotor.log.RequestLogFormatter.describeRequestCompleted;
import static uk.co.mivotor.log.RequestLogFormatter.describeResponseStarted;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.NetError;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.HyperLink;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.spider.HTMLReader;
import seo.spider.spider.HttpHeaderParser;
import seo.spider.spider.HttpHeaders2;
import seo.spider.spider.ContentTypeChecks;
import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.urlutil.URLFactory;

public abstract class ResourceLoadHandler extends DefaultEventHandler {
    private static final Logger logger = LogManager.getLogger(ResourceLoadHandler.class);

    public ResourceLoadHandler(String name, RenderContext session) {
        super(name, session);
    }

    @Override
    public void onBeforeURLRequest(BeforeURLRequestParams params) {
        // Blob URLs get no entry, so onHeadersReceived, which does not skip them, logs a lookup
        // failure for any it sees.
        if (!UrlNormalizer.isBlobUrl(params.getURL())) {
            String url = params.getURL();
            // The base URL maps to the session's own SpiderURL, so its status and headers land on
            // the page being rendered rather than on a new object.
            SpiderURL spiderUrl = getOrCreateSpiderUrl(url);
            session.getResourceTracker().addLoadingUrl(spiderUrl);

            TimedUrl timedUrl = new TimedUrl(spiderUrl);
            // Keyed by the exact URL string, so a second request for the same URL replaces the
            // earlier entry; the stopwatch that populateHeaderInfo later reads belongs to the
            // entry made here.
            session.getAttributes().put(url, timedUrl);
        }
    }

    @Override
    public void onResponseStarted(ResponseStartedParams params) {
        if (!UrlNormalizer.isBlobUrl(params.getURL())) {
            TimedUrl timedUrl = (TimedUrl) session.getAttributes().get(params.getURL());
            if (timedUrl != null) {
                SpiderURL url = timedUrl.getUrl();
                session.getResourceTracker().markLoaded(url);
            } else {
                logger.warn(translate("onResponseStarted")
                        + "Failed to find resource url " + params.getURL() + " in renderResponseDataMap, "
                        + describeResponseStarted(params));
            }
        }
    }

    @Override
    public void onCompleted(RequestCompletedParams params) {
        // Only negative response codes are handled; a completion with any non-negative code
        // changes nothing here.
        if (params.getResponseCode() < 0) {
            if (UrlNormalizer.isBlobUrl(params.getURL())) {
                logger.warn(translate("onCompleted")
                        + "Non 2xx response for blob url " + describeRequestCompleted(params));
            } else {
                TimedUrl timedUrl = (TimedUrl) session.getAttributes().get(params.getURL());
                if (timedUrl != null) {
                    setErrorStatus(params, timedUrl.getUrl());
                } else {
                    logger.warn(translate("onCompleted")
                            + "Failed to find resource url " + params.getURL() + " in renderResponseDataMap, "
                            + describeRequestCompleted(params));
                }
            }
        }
    }

    @Override
    public void onHeadersReceived(HeadersReceivedParams params) {
        TimedUrl timedUrl = (TimedUrl) session.getAttributes().get(params.getURL());
        if (timedUrl != null) {
            timedUrl.getUrl().setResponseCode(params.getStatusLine().getStatusCode());
            timedUrl.getUrl().setResponseMessage(params.getStatusLine().getReasonPhrase());
            // Every value of a multi-valued header is added separately, e.g. two Set-Cookie values
            // become two addHeader calls.
            populateHeaderInfo(timedUrl, buildHeaders(params.getHeadersEx().getHeaders()));
        } else {
            logger.warn(translate("onHeadersReceived")
                    + "Failed to find resource url " + params.getURL() + " in renderResponseDataMap, "
                    + describeHeadersReceived(params));
        }
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent event) {
        if (event.isMainFrame()) {
            // The code read here is the one onHeadersReceived stored on the session URL; if no
            // main-frame headers arrived, whatever code the URL already holds decides.
            int code = session.getUrl().getResponseCode();
            if (ResponseCodeUtils.getStatusClass(code) == 2 &&
                    isHtmlResource()) {
                DefaultEventHandler newState = new HtmlLoadedState(
                        session,
                        session.getBrowser().getHTML());
                attachHandler(newState);
                session.activate();
            } else {
                shutdown();
            }
        }
    }

    @Override
    public void onFailLoadingFrame(FailLoadingEvent event) {
        // Subframe failures are ignored; only a main frame failure ends the render.
        if (event.isMainFrame()) {
            shutdown();
        }
    }

    /**
     * Looks the URL up under its raw request URL, the key onBeforeURLRequest stored it under.
     * Returns whether an entry was found. When the base URL has no entry, the render shuts down.
     */
    protected final boolean handleBeforeRedirect(BeforeRedirectParams params) {
        // The described form, or the raw URL when describe gives null, is used only for the log
        // message and the base-URL check; the attribute lookup uses the raw URL.
        String url = session.describe(params.getURL());
        if (url == null) {
            url = params.getURL();
        }
        TimedUrl timedUrl = (TimedUrl) session.getAttributes().get(params.getURL());
        if (timedUrl != null) {
            timedUrl.getUrl().setResponseCode(params.getResponseCode());
            session.getResourceTracker().markLoaded(timedUrl.getUrl());
            addRedirectLink(params.getNewURL(), timedUrl);
        } else {
            logger.error(translate("handleOnBeforeRedirect")
                    + "Failed to find resource url " + url + " in renderResponseDataMap, "
                    + session.getAttributes());
            if (session.isBaseUrl(url)) {
                shutdown();
            }
        }
        return timedUrl != null;
    }

    private final void addRedirectLink(String redirectUrl, TimedUrl timedUrl) {
        // A redirect target that describe maps to null is not recorded; otherwise the raw target
        // is stored as the redirect and the described form becomes an internal outbound link,
        // labelled Redirect, from the page being rendered.
        String describedUrl = session.describe(redirectUrl);
        if (describedUrl != null) {
            timedUrl.getUrl().setRedirect(redirectUrl);
            timedUrl.getUrl()
                    .addInternalOutboundHyperLink(
                            new HyperLink(session.getUrl().getUrl(), describedUrl, "Redirect"));
        }
    }

    private final void setErrorStatus(RequestCompletedParams params, SpiderURL url) {
        // Redirected URLs keep their message. A non-success code gets the network error text,
        // while a success code on a request that still failed keeps its reason phrase with a note
        // appended, e.g. OK becomes OK (blocked by Cross-Origin Resource Sharing policy).
        if (!ResponseCodeUtils.isRedirect(url)) {
            String responseMsg = "";
            int code = url.getResponseCode();
            if (!ResponseCodeUtils.isSuccessCode(code)) {
                responseMsg = getNetErrorText(params.getErrorCode());
            } else {
                responseMsg = url.getResponseMessage()
                        + " (blocked by Cross-Origin Resource Sharing policy)";
            }
            url.setResponseMessage(responseMsg);
        }
    }

    private final String getNetErrorText(NetError errorCode) {
        // Underscores become spaces, each word is capitalized with the rest lowered, and Ssl is
        // restored to SSL, so SSL_HANDSHAKE_FAILED reads SSL Handshake Failed; a null error keeps
        // this default.
        String errorText = "Unknown Network Error";
        if (errorCode != null) {
            errorText = WordUtils.capitalizeFully(
                    errorCode.toString().replaceAll("_", " ")).replaceAll("Ssl", "SSL");
        }
        return errorText;
    }

    private final SpiderURL getOrCreateSpiderUrl(String url) {
        SpiderURL spiderUrl;
        if (session.isBaseUrl(url)) {
            spiderUrl = session.getUrl();
        } else {
            spiderUrl = new SpiderURL(url);
            spiderUrl.setInternal(session.getSpider().matchesEncodedUrl(spiderUrl.getUrl()));
        }
        return spiderUrl;
    }

    private final HttpHeaders2 buildHeaders(Map headersMap) {
        HttpHeaders2 headers = new HttpHeaders2();
        for (Iterator it = headersMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            for (Iterator it2 = ((List) entry.getValue()).iterator(); it2.hasNext();) {
                headers.addHeader((String) entry.getKey(), (String) it2.next());
            }
        }
        return headers;
    }

    private final void populateHeaderInfo(TimedUrl timedUrl, HttpHeaders2 headers) {
        HttpHeaderParser parser = new HttpHeaderParser(headers);
        SpiderURL url = timedUrl.getUrl();
        url.setContentType(parser.getContentType());
        url.setPageSize(parser.getContentLength());
        url.setLastModifiedDate(parser.getLastModified());
        // Response time is the stopwatch result of the entry created in onBeforeURLRequest, read
        // when the headers arrive.
        url.setResponseTime(timedUrl.getStopWatch().getResult().getTotalInMilliSeconds());
        // Robots, Link and canonical headers are processed only for internal URLs; a malformed URL
        // skips the Link and canonical steps but keeps the robots tags already added.
        if (url.isInternal()) {
            parser.addRobotsTags(url);
            try {
                URL source = URLFactory.createURL(url.getUrl());
                parser.processLinkHeader(source, session.getConfig(), url);
                parser.processCanonicalHeader(source, session.getConfig(), url);
            } catch (MalformedURLException e) {
                logger.warn(translate("populateSpiderUrlDataWithHeaderInfo") +
                        "Unable to read HTTP header canonical for " + url + " " + e, e);
            }
        }
    }

    private boolean isHtmlResource() {
        fillMissingTitle();
        return ContentTypeChecks.isHtmlUrl(session.getUrl());
    }

    private void fillMissingTitle() {
        SpiderURL url = session.getUrl();
        // A content type is filled from the HTML only when the headers gave none, using the value
        // HTMLReader.extractCharset returns.
        if (url.getContentType().isEmpty()) {
            url.setContentType(HTMLReader.extractCharset(session.getBrowser().getHTML()));
        }
    }
}
