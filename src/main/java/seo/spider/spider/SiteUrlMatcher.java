/*
 * Decides whether URLs belong to the crawled site. UrlRegexBuilder builds two regexes from the
 * start URL. One always drops the start folder and is used to classify pages as internal. The
 * other keeps the folder unless the config allows crawling outside it, and decides which pages to
 * follow links from. Configured internal regexes further restrict following: an empty list allows
 * everything, otherwise a URL must match at least one of them.
 */
package seo.spider.spider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderInternalURLConfig;
import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.urlutil.URLFactory;

public class SiteUrlMatcher {

    private final static Logger logger = LogManager.getLogger(SiteUrlMatcher.class.getName());

    private final SpiderInternalURLConfig internalUrlConfig;
    private final String siteUrl;
    private final String siteRegex;
    private final String encodedRegex;
    /**
     * Elements are copied from the config at construction, so later changes to the config's list
     * are not seen here.
     */
    private final List patterns;

    public SiteUrlMatcher(SpiderInternalURLConfig internalUrlConfig, String siteUrl) {
        this.internalUrlConfig = internalUrlConfig;
        this.siteUrl = siteUrl;
        this.siteRegex = toSiteRegex(siteUrl);
        this.encodedRegex = toEncodedRegex(siteUrl);
        this.patterns = new LinkedList();
        this.patterns.addAll(internalUrlConfig.getInternalRegexes());
        logger.debug("mSiteRegex:" + this.siteRegex);
    }

    /**
     * An exact, case-insensitive match with the start URL always counts. Otherwise the URL must
     * match the folder-aware regex and also pass the internal patterns.
     */
    public boolean matchesSiteUrl(String url) {
        return url.equalsIgnoreCase(this.siteUrl) || (url.matches(this.encodedRegex) && this.isAllowedByPatterns(url));
    }

    /**
     * Uses the folder-free regex and ignores the internal patterns.
     */
    public boolean matchesEncodedUrl(String encodedUrl) {
        logger.debug("encodedUrl: " + encodedUrl);
        return encodedUrl.equalsIgnoreCase(this.siteUrl) || encodedUrl.matches(this.siteRegex);
    }

    // we treat external as any url either not matching the site url, or explicity allowed by regex
    public boolean isExternalOrAllowed(String encodedUrl) {
        // Example with patterns configured: an on-site URL matching one of them is allowed, an
        // on-site URL matching none is not, and any URL off the site is allowed.
        return !this.matchesEncodedUrl(encodedUrl) || this.isAllowedByPatterns(encodedUrl);
    }

    @Override
    public String toString() {
        return this.patterns.toString();
    }

    /**
     * An invalid pattern is logged and counts as no match, and the loop goes on to the next
     * pattern. The first match ends the search.
     */
    private boolean matchesAnyPattern(String encodedUrl) {
        boolean matchesAPattern = false;

        for (String pattern : (List<String>) this.patterns) {
            try {
                matchesAPattern = encodedUrl.matches(pattern);
            } catch (PatternSyntaxException e) {
                logger.warn("Pattern Exception " + e);
            }

            if(matchesAPattern) {
                break;
            }
        }

        return matchesAPattern;
    }

    private boolean isAllowedByPatterns(String encodedUrl) {
        return this.patterns.isEmpty() || this.matchesAnyPattern(encodedUrl);
    }

    // based on site url/internal settings, what's the regex for the site (will follow all internal url's)
    private String toSiteRegex(String siteUrl) {
        return buildSiteRegex(siteUrl, true);
    }

    // based on site url/internal settings, what's the regex for urls to follow
    private String toEncodedRegex(String siteUrl) {
        return buildSiteRegex(siteUrl, this.internalUrlConfig.getCrawlOutsideStartFolder());
    }

    private String buildSiteRegex(String siteUrl, boolean deleteFolder) {
        String urlString = "";
        try {
            URL url = URLFactory.createURL(siteUrl);
            url = UrlNormalizer.lowercaseHost(url);
            if(deleteFolder) {
                url = UrlNormalizer.stripPath(url);
            }

            boolean endedWithSlash = url.getPath().indexOf("/") != -1;
            urlString = url.toString();
            if(endedWithSlash) {
                int index = urlString.lastIndexOf("/") + 1;
                urlString = urlString.substring(0, index);
            }
        } catch (MalformedURLException e) {
            logger.warn("MalformedURL '" + siteUrl + "' " + e.toString());
        }

        logger.debug("urlString: '" + urlString + "'");
        return (new UrlRegexBuilder(this.internalUrlConfig, urlString)).buildRegex();
    }
}
