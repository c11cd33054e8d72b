/*
 * Declares what a request-handling state needs from its owner: configuration, URL matching, robots
 * and load checks, and URL rewriting.
 */
package seo.spider.spider.render;

import seo.spider.config.SpiderConfig;
import seo.spider.spider.SiteUrlMatcher;

public interface RendererHost {

    String describe(String method);

    SpiderConfig getConfig();

    SiteUrlMatcher getSpider();

    RobotsChecker getUrlChecker();

    UrlLoadChecker getLoadChecker();

    boolean isBaseUrl(String url);

    String rewriteUrl(String url);
}
