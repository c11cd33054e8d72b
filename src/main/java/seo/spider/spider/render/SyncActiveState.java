/*
 * Handles network callbacks while a page render is live: it supplies credentials, decides which
 * resources may load, rewrites request URLs, replaces outgoing headers with the crawler's own, and
 * stores cookies from responses. Every decision reads settings and checkers through the
 * RendererHost passed in, and the class declares no fields besides its logger.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.ResourceParams;
import com.teamdev.jxbrowser.chromium.ResourceType;

import java.io.IOException;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.auth.SpiderAuthenticator;
import seo.spider.config.AcceptLanguageHeaderConfig;
import seo.spider.config.SpiderCrawlConfig;
import seo.spider.config.SpiderUserAgentConfig;
import seo.spider.spider.CookieStorer;
import seo.spider.spider.UrlFilter;
import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.utils.BooleanWithReason;

public class SyncActiveState extends ResourceRequestHandler {

    private static final Logger logger = LogManager.getLogger(SyncActiveState.class);

    public SyncActiveState(RendererHost session) {
        super("PageRendererSyncActiveState", session);
    }

    @Override
    public boolean handleAuthRequired(AuthRequiredParams params) {

        // Starts as true and becomes false only when a non-empty user name was found and written
        // into params, so missing or empty credentials, or an unparsable URL, return true.
        boolean handled = true;

        try {
            URL url = new URL(params.getURL());

            // The realm is passed as an empty string; host, port, scheme and whether the request
            // targets a proxy come from the browser's params.
            PasswordAuthentication passwordAuth = SpiderAuthenticator.requestPasswordAuthentication(
                    params.getHost(), null, params.getPort(),
                    url.getProtocol(),
                    StringUtils.EMPTY,
                    params.getScheme(), url,
                    params.isProxy() ? Authenticator.RequestorType.PROXY
                        : Authenticator.RequestorType.SERVER);

            if (passwordAuth != null && !passwordAuth.getUserName().isEmpty()) {
                handled = false;
                params.setUsername(passwordAuth.getUserName());
                params.setPassword(new String(passwordAuth.getPassword()));
            }

        } catch (MalformedURLException e) {
            logger.error(translate("onBeforeURLRequest"), e);
        }

        return handled;
    }


    @Override
    public BooleanWithReason checkResource(ResourceParams params) {

        String rewrittenUrl = mSession.rewriteUrl(params.getURL());

        // Checks run in order and the first failure sets the reason, so the two that block waiting
        // for a callback (load limits and robots.txt) run only after the local tests pass; for
        // example a stylesheet with CSS checking off is refused as "resource type blocked" without
        // any robots query.
        BooleanWithReason canLoad = new BooleanWithReason(false);

        if (rewrittenUrl == null) {
            canLoad.setReason("Url re-write null");
        } else if (!isResourceTypeAllowed(params.getResourceType())) {
            canLoad.setReason("resource type blocked");
        } else if (logInvalidEvent(rewrittenUrl)) {
            canLoad.setReason("discounted");
        } else if (!mSession.isBaseUrl(rewrittenUrl)
                && !mSession.getLoadChecker().isLoadAllowed(rewrittenUrl)) {
            // The base URL itself bypasses the load limits; any other URL waits for the filter's
            // answer.
            canLoad.setReason("limits checker");
        } else if (!mSession.getUrlChecker().isUrlAllowed(rewrittenUrl)) {
            // This waits for the robots.txt answer, and a disallowed URL may also be recorded by
            // the checker for the render result.
            canLoad.setReason("robots.txt");
        } else if (!mSession.getConfig().getCrawlConfig().isAllowBlobUrls()
                && UrlNormalizer.isBlobUrl(rewrittenUrl)) {
            // Blob URLs pass the robots check without a query, so this setting is what stops them.
            canLoad.setReason("blob: urls not allowed");
        } else {
            canLoad.setBoolean(true);
        }

        return canLoad;
    }

    @Override
    public void handleBeforeUrlRequest(BeforeURLRequestParams params) {

        String rewrittenUrl = mSession.rewriteUrl(params.getURL());

        // A null rewrite leaves the original URL in place here, whereas checkResource refuses a
        // resource whose rewrite is null.
        if (rewrittenUrl == null) {
            rewrittenUrl = params.getURL();
        }

        params.setURL(rewrittenUrl);
    }

    @Override
    public void handleBeforeSendHeaders(BeforeSendHeadersParams params) {
        applyHeaders(params);
    }

    @Override
    public void handleHeadersReceived(HeadersReceivedParams params) {
        // Response cookies are handed to CookieStorer with the request URL, the counterpart of
        // applyCookies below.
        CookieStorer.storeCookies(params.getURL(), params.getHeadersEx().getHeaders());
    }

    private boolean isResourceTypeAllowed(ResourceType resourceType) {

        SpiderCrawlConfig crawlConfig = mSession.getConfig().getCrawlConfig();
        boolean isResourceAllowed = true;

        // Images and favicons follow the image setting, MEDIA follows the SWF setting, and any
        // type not listed is allowed.
        switch (resourceType) {
            case IMAGE:
            case FAVICON:
                isResourceAllowed = crawlConfig.isCheckImages();
                break;
            case SCRIPT:
                isResourceAllowed = crawlConfig.isCheckJavaScript();
                break;
            case STYLESHEET:
                isResourceAllowed = crawlConfig.isCheckCSS();
                break;
            case MEDIA:
                isResourceAllowed = crawlConfig.isCheckSWF();
                break;
            default:
                // no-op
                break;
        }

        return isResourceAllowed;
    }

    /**
     * Runs the crawler's URL filters over a one-element list; if a filter removes the URL the list
     * ends empty and this returns true, which checkResource reports as "discounted".
     */
    private boolean logInvalidEvent(String url) {

        List paths = new ArrayList();
        paths.add(url);

        UrlFilter priorityFilter = new UrlFilter(mSession.getSpider(), mSession.getConfig());
        priorityFilter.applyFilters(paths);

        return paths.isEmpty();
    }

    /**
     * Replaces the request headers with the crawler's own user agent, accept, language and cookie headers.
     */
    private final void applyHeaders(BeforeSendHeadersParams params) {

        AcceptLanguageHeaderConfig acceptLanguage = mSession.getConfig().getAcceptLanguageHeaderConfig();
        SpiderUserAgentConfig userAgent = mSession.getConfig().getPersistableState().mUserAgentConfig;

        // Stripping comes first so the headers set below replace, rather than add to, the
        // browser's own.
        stripHeaders(params);

        params.getHeadersEx().setHeader("User-Agent", userAgent.getUserAgent());
        params.getHeadersEx().setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        params.getHeadersEx().setHeader("Accept-Encoding", "gzip");

        if (acceptLanguage.isEnabled()) {
            params.getHeadersEx().setHeader("Accept-Language", acceptLanguage.getAcceptLanguageHeaderValue());
        }

        applyCookies(params);
    }

    private void stripHeaders(BeforeSendHeadersParams params) {

        // Only these two names survive, matched case-sensitively; every other header the browser
        // set, including any Cookie header, is removed.
        List noStrip = Arrays.asList("Origin", "Content-Type");

        for (String key : params.getHeadersEx().getHeaders().keySet()) {
            if (!noStrip.contains(key)) {
                params.getHeadersEx().removeHeader(key);
            }
        }
    }


    /**
     * Adds any cookies the default cookie handler holds for this request's URL.
     *
     * See also {@link seo.spider.spider.CookieStorer} for the other part of this.
     */
    private void applyCookies(BeforeSendHeadersParams params) {
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler != null) {
            try {
                // The handler is given the current request headers and may return several Cookie
                // values, which are joined with "; " into one header.
                List<String> cookies = cookieHandler.get(new URI(params.getURL()), params.getHeadersEx().getHeaders()).get("Cookie");
                if (cookies != null && !cookies.isEmpty()) {

                    String joined = StringUtils.join(cookies, "; ");
                    params.getHeadersEx().setHeader("Cookie", joined);
                }
            } catch (URISyntaxException e) {
                // This and the IOException case below leave the request without a Cookie header
                // rather than stopping it.
                logger.warn("Failed to set cookies, unable to create URI" + e, e);
            } catch (IOException e) {
                logger.warn("Failed to set cookies, unable to query cookie store" + e, e);
            }
        }
    }
}
