/*
 * CookieManager whose get and put are synchronized on the instance, so concurrent crawl threads
 * use one cookie store one call at a time. The constructor seeds the store with the configured
 * auth cookies. Unless pass-through is on, put keeps only Set-Cookie values naming a cookie the
 * store already sends for that URI, so responses can update existing cookies but add no new ones;
 * other headers pass unchanged. Both directions log their headers at debug level.
 */
package seo.spider.spider;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.AuthCookie;

public class ThreadSafeCookieManager extends CookieManager {

    private static final Logger logger = LogManager.getLogger(ThreadSafeCookieManager.class);
    /**
     * When true, response headers reach the store unfiltered.
     */
    private final boolean passThrough;

    public ThreadSafeCookieManager(boolean passThrough, List<AuthCookie> initialCookies) {
        this.passThrough = passThrough;
        // addInitialCookies calls super.put directly; going through this class's put would drop
        // these cookies, since none are yet known for the URI.
        addInitialCookies(initialCookies);
    }


    @Override
    public synchronized Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        logger.debug("ThreadSafeCookieManger get " + uri);
        logHeaders("requestHeaders", requestHeaders);
        // The superclass builds the outgoing cookie headers from the store for this URI.
        Map<String, List<String>> getResponse = super.get(uri, requestHeaders);
        logHeaders("getResponse", getResponse);
        return getResponse;
    }


    //filters the Set-Cookie headers unless pass-through is enabled and logs out header values
    @Override
    public synchronized void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        // Example without pass-through: if the store already sends "session" for the URI,
        // "Set-Cookie: session=new" is kept and "Set-Cookie: other=x" is dropped.
        Map<String, List<String>> headers = passThrough ? responseHeaders : mergeSetCookieHeaders(uri, responseHeaders);
        logger.debug("ThreadSafeCookieManger put " + uri);
        logHeaders("responseHeaders", headers);
        super.put(uri, headers);
    }

    /**
     * Keeps only those Set-Cookie headers whose cookie name is already sent in the
     * outgoing Cookie header for the given uri; all other headers are passed on unchanged.
     */
    private Map<String, List<String>> mergeSetCookieHeaders(URI uri, final Map<String, List<String>> theseHeaders) throws IOException {

        // Calls this class's own get while holding the lock from put; the lock is reentrant, so
        // this does not block.
        final Map<String, List<String>> outgoingCookieHeaders = get(uri, theseHeaders);

        // Collects the cookies the store would send for the URI; their names decide which response
        // cookies survive.
        final List<HttpCookie> outgoingCookies = outgoingCookieHeaders
                .get("Cookie")
                .stream()
                .flatMap(s -> HttpCookie.parse(s).stream())
                .collect(Collectors.toList());

        final List<String> responseSetCookies = theseHeaders
                .entrySet()
                .stream()
                .filter(e -> isSetCookieHeader(e.getKey()))
                .flatMap(e -> e.getValue().stream())
                .filter(s -> !s.isEmpty())
                .map(s -> parseFirstCookie(s).map(c -> new CookieEntry(c, s)))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(j -> containsCookieName(j, outgoingCookies))
                .map(CookieEntry::getSource)
                .collect(Collectors.toList());

        // All Set-Cookie and Set-Cookie2 entries are removed here; the kept values are added back
        // under the single key "Set-Cookie".
        final Map<String, List<String>> newResponseHeaders = theseHeaders
                .entrySet()
                .stream()
                .filter(e -> !isSetCookieHeader(e.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // When nothing survives, the returned map has no Set-Cookie key at all.
        if (!responseSetCookies.isEmpty()) {
            newResponseHeaders.put("Set-Cookie", responseSetCookies);
        }

        return newResponseHeaders;
    }

    private static Optional<HttpCookie> parseFirstCookie(String s) {
        Optional<HttpCookie> ret = Optional.empty();
        // HttpCookie.parse throws IllegalArgumentException on a malformed value; that case yields
        // an empty Optional.
        try {
            final List<HttpCookie> parse = HttpCookie.parse(s);
            if (!parse.isEmpty()) {
                ret = Optional.of(parse.get(0));
            }
        } catch (IllegalArgumentException ignore) {
        }
        return ret;
    }

    private boolean isSetCookieHeader(String headerName) {
        // Header names are compared ignoring case, so "set-cookie" and "Set-Cookie2" both count.
        return "Set-Cookie".equalsIgnoreCase(headerName) || "Set-Cookie2".equalsIgnoreCase(headerName);
    }

    private boolean containsCookieName(CookieEntry cookieEntry, List<HttpCookie> cookies) {
        List<String> names = cookies
                .stream()
                .map(HttpCookie::getName)
                .collect(Collectors.toList());

        // Names are compared with equals, so the match is case-sensitive.
        return names.contains(cookieEntry.getCookie().getName());
    }

    private void addInitialCookies(List<AuthCookie> cookies) {
        for (AuthCookie cookie : cookies) {
            try {
                URI uri = new URI(cookie.getEncodedUrl());
                HttpCookie httpCookie = cookie.getCookie();
                // Only name and value of the configured cookie are sent; the superclass derives
                // domain and path defaults from the URI.
                List<String> setCookies = Arrays.asList(httpCookie.getName() + "=" + httpCookie.getValue());
                Map<String, List<String>> cookieMap = new HashMap<>();
                cookieMap.put("Set-Cookie", setCookies);
                super.put(uri, cookieMap);
            } catch (URISyntaxException e) {
                logger.warn("Unable to create URI " + e, e);
            } catch (IOException e) {
                logger.warn("Failed to store cookie " + e, e);
            }
        }
    }

    private void logHeaders(String type, Map<String, List<String>> responseHeaders) {
        // The check avoids building strings for every header when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug(type + ", size: " + responseHeaders.size());
            for (String headerName : responseHeaders.keySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append("Key: ").append(headerName).append(", Values:");
                for (String values : responseHeaders.get(headerName)) {
                    sb.append(", ").append(values);
                }
                logger.debug(sb.toString());
            }
        }
    }
}
