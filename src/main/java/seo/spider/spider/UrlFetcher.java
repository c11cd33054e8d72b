/*
 * Fetches one SpiderURL over HTTP and writes the outcome back onto it. fetch runs requestUrl
 * through a FetchTask and turns any exception into a response message. requestUrl builds the
 * request URL, opens the connection, and records status, timing, type, size and headers. It then
 * handles redirect, robots, link and canonical headers, and finally either reads and parses the
 * body or just closes the stream. Headers are collected into the responseHeaders field, which the
 * HttpHeaderParser is built on, and the SiteUrlMatcher is passed on to PageContentHandler.
 */
package seo.spider.spider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderConfig;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.http.ContentDecoder;
import seo.spider.http.HttpConnector;
import seo.spider.normalize.AjaxUrls;
import seo.spider.normalize.UrlNormalizer;
import seo.spider.time.StopWatch;

import uk.co.mivotor.utils.urlutil.URLCodec;
import uk.co.mivotor.utils.urlutil.URLFactory;
import uk.co.mivotor.utils.utils.HashWrapper;

public final class UrlFetcher {
	
	private static final Logger logger = LogManager.getLogger(UrlFetcher.class.getName());

	private SiteUrlMatcher queueManager;
	private final HttpHeaders2 responseHeaders = new HttpHeaders2();

	private SpiderConfig config;
	private SpiderURL spiderUrl;

	public UrlFetcher(SpiderURL url, SpiderConfig config, SiteUrlMatcher mgr) {
		this.config = config;
		this.spiderUrl = url;
		this.queueManager = mgr;
		
    }
    
    public void fetch() {
        // Each failure sets only a message and leaves the response code untouched. The specific
        // IOException subclasses have to be caught ahead of IOException itself, and anything else
        // falls to the last clause, which uses the exception's own message.
        try {
            (new FetchTask(this)).fetch(this.spiderUrl.getUrl());
        } catch (MalformedURLException e) {
            logger.warn("MalformedURLException for url: '" + this.spiderUrl.getUrl() + "' reason: '" + e + "'", e);
            spiderUrl.setResponseMessage("Malformed URL");
        } catch (java.net.ConnectException ce) {
            logger.warn("Connection failed for url: '" + this.spiderUrl.getUrl() + "' reason: '" + ce + "'", ce);
            spiderUrl.setResponseMessage("Connection Refused");
        }  catch (java.net.UnknownHostException he) {
            logger.warn("DNS resolution failed for url: '" + this.spiderUrl.getUrl() + "' reason: '" + he + "'", he);
            spiderUrl.setResponseMessage("DNS lookup failed");
        } catch (SocketTimeoutException e) {
            logger.warn("SocketTimeoutException for url: '" + this.spiderUrl.getUrl() + "' reason: '" + e + "'", e);
            spiderUrl.setResponseMessage("Connection Timeout");
		} catch (IOException ie) {
            logger.warn("IO Exception for url: '" + this.spiderUrl.getUrl() + "' reason: '" + ie + "'", ie);
            spiderUrl.setResponseMessage("Connection Refused");
        } catch (Exception e) {
            logger.warn("Exception for url: '" + this.spiderUrl.getUrl() + "' reason: '" + e + "'", e);
            spiderUrl.setResponseMessage(e.getMessage());
        }
        
        // A code still at -1 with no message means neither a status nor a recorded failure, so a
        // generic label is set.
        if ((spiderUrl.getResponseCode() == -1) && spiderUrl.getResponseMessage().isEmpty()) {
            spiderUrl.setResponseMessage("Invalid HTTP Response");
        }
        
    }
	
	
	@SneakyThrows
	final void requestUrl() {
        URL url = URLFactory.createURL(spiderUrl.getUrl());
        UrlNormalizer.requireHost(url);
        URL urlyUrl = url;
        // In AJAX mode only the request URL changes: it is the escaped-fragment form, or, when the
        // URL is flagged for forced escaped form, the original url with the parameter added. Link,
        // canonical and content parsing still use the unmodified url.
        if (config.getCrawlConfig().getCrawlerMode() == CrawlerMode.AJAX) {
            // Note the encodedUrl is used for the actual request so we want this to have the escaped fragment
            urlyUrl = AjaxUrls.toEscapedFragment(url);
            logger.debug("urlyUrl:" + urlyUrl);
            
            if (spiderUrl.isCrawlInEscapedFragmentForm()) {
                urlyUrl = AjaxUrls.addEscapedFragmentParam(url);
                logger.debug("urlyUrl after forcing:" + urlyUrl);
            }
        }
        
        URL encodedUrl;
        
        encodedUrl = URLCodec.encodeUrl(urlyUrl);
        
        logger.debug("encodedUrl:" + encodedUrl);
        
        HttpURLConnection httpConnection =
                HttpConnector.openConnection(encodedUrl, config);
        
        HttpHeaderParser.logHeaders(httpConnection.getRequestProperties(), "REQUEST HEADERS");
        
        // retrieve the response
        StopWatch stopWatch = new StopWatch();
        // Timing starts after the connection is opened, so the response time covers
        // getResponseCode plus header logging, storing and parser setup.
        stopWatch.start();
        spiderUrl.setResponseCode(httpConnection.getResponseCode());
        HttpHeaderParser.logHeaders(httpConnection.getHeaderFields(), "RESPONSE HEADERS");
        storeHeaders(httpConnection.getHeaderFields());
        
        HttpHeaderParser headerParser = new HttpHeaderParser(responseHeaders);
        
        spiderUrl.setResponseTime(stopWatch.getResult().getTotalInMilliSeconds());
        spiderUrl.setResponseMessage(httpConnection.getResponseMessage());

        spiderUrl.setContentType(httpConnection.getContentType());
        
        // getContentLength is -1 when no length is sent; when the body is read below, the size is
        // replaced by the decoded content's byte count in the platform default charset.
        spiderUrl.setPageSize(httpConnection.getContentLength());
        spiderUrl.setLastModifiedDate(headerParser.getLastModified());
        // Example: a 301 gives class 3, so the redirect is resolved against encodedUrl, the URL
        // actually requested.
        int statusClass = ResponseCodeUtils.getStatusClass(spiderUrl.getResponseCode());
        boolean is3x = (statusClass == 3);

        if (is3x) {
            headerParser.processRedirect(encodedUrl, config, spiderUrl);
        }
        
        // Robots and Link headers are handled only for internal URLs, but the canonical header is
        // handled for every URL.
        boolean parseAdditionalHeaders = spiderUrl.isInternal();
        if (parseAdditionalHeaders) {
            headerParser.addRobotsTags(spiderUrl);
            
            headerParser.processLinkHeader(url, config, spiderUrl);
        }
        
        headerParser.processCanonicalHeader(url, config, spiderUrl);
        
        Set extractableElements = 
                    SpiderUrlHelper.getExtractableElements(spiderUrl, config);

        // The body is read only when some element is to be extracted; otherwise the matching
        // stream is closed unread.
        boolean shouldExtractOnPage = !extractableElements.isEmpty();
        if (shouldExtractOnPage) {
            InputStream responseStream = httpConnection.getInputStream();
            String content =
                    ContentDecoder.readBody(responseStream,
                                            spiderUrl.getPageSize(),
                                            spiderUrl.getContentType(),
                                            httpConnection.getContentEncoding(),
                                            spiderUrl.getDisplayUrl());

            // store the content
            spiderUrl.setContent(content);
            
            // reset the page size from the decoded content
            spiderUrl.setPageSize(content.getBytes().length);
            
            HashWrapper hashWrapper = new HashWrapper();
            spiderUrl.setMd5sum(hashWrapper.getMD5Hash(content));
            
           
            // the parse call causes the extraction to take place
            PageContentHandler pageContentHandler = new PageContentHandler(this.spiderUrl, url, this.queueManager, this.config,
                                                                           extractableElements);
            pageContentHandler.parse(content);
            
        } else {
            closeConnectionStreams(httpConnection, statusClass);
        }
    }
	
	/**
	 * Adds one entry per value, so a repeated header keeps every value; HttpURLConnection's
	 * status-line entry under a null key is passed along too.
	 */
	private void storeHeaders(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            for (String value : header.getValue()) {
                responseHeaders.addHeader(header.getKey(), value);
            }
        }
    }
	
	/**
	 * 2xx and 3xx close the input stream, while 4xx and 5xx close the error stream, because
	 * getInputStream throws on error statuses. Any other class closes nothing.
	 */
	private void closeConnectionStreams(HttpURLConnection httpConnection, int statusClass) {
        boolean is2x = (statusClass == 2);
        boolean is3x = (statusClass == 3);
        boolean is4x = (statusClass == 4);
        boolean is5x = (statusClass == 5);
        if (is2x || is3x) {
            closeInputStream(httpConnection);
        } else if (is4x || is5x) {
            closeErrorStream(httpConnection);
        }
    }
    
    private void closeStream(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException ioe) {
            logger.warn("Failed to close input stream for url '" + spiderUrl.getDisplayUrl() + "', reason '" + ioe +"'", ioe);
        }
    }
    
    /**
     * An IOException from getInputStream is only logged at debug level; a failed close is warned
     * about in closeStream.
     */
    private void closeInputStream(HttpURLConnection httpConnection) {
        try {
            InputStream inputStream = httpConnection.getInputStream();
            closeStream(inputStream);
        } catch (IOException e) {
            logger.debug("Failed to close input stream " + e, e);
        }
    }
    
    /**
     * getErrorStream returns null when there is no error body, hence the check.
     */
    private void closeErrorStream(HttpURLConnection httpConnection) {
        if (null != httpConnection.getErrorStream()) {
            closeStream(httpConnection.getErrorStream());
        }
    }
	
}
