/*
 * Declares what one page render exposes to its collaborators: the URL being rendered, the browser
 * and its Swing view, shared attributes, the resource tracker, configuration and URL checks, plus
 * the lifecycle calls that activate, render, clear and reset it.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.util.Map;
import java.util.Set;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.spider.SiteUrlMatcher;

public interface RenderContext {

    void changeState(DefaultEventHandler newState);

    SpiderURL getUrl();

    Browser getBrowser();

    BrowserView getBrowserView();

    Map getAttributes();

    ResourceTracker getResourceTracker();

    SiteUrlMatcher getSpider();

    SpiderConfig getConfig();

    String describe(String method);

    void activate();

    void deactivate();

    void startRendering();

    void finishRendering();

    void clearState();

    void attachLifecycleListeners();

    void detachLifecycleListeners();

    Set getLoadedUrls();

    Stoppable getStopper();

    boolean isBaseUrl(String url);

    String rewriteUrl(String url);

    void reset();

    void setResponseBody(byte[] responseBody);
}
