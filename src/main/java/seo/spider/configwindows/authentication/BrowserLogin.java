/*
 * Wraps one embedded browser used for a manual login. The caller shows it on a start URL in a
 * dialog, the user logs in, and the caller then takes the cookies the browser collected, tagged
 * with the page it ended on. Construction wires in the authentication delegate and popup handler
 * and empties the cookie store, so only cookies set during this session come back. takeCookies
 * empties the store again for the next login. The owner calls dispose to release the browser.
 */
package seo.spider.configwindows.authentication;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.Cookie;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.AuthCookie;
import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderConfig;
import seo.spider.normalize.UrlRewriter;
import seo.spider.ui.components.DialogHelper;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Allows the user to login to pages by showing them an embedded browser and then collecting any cookies that are set.
 *
 */
class BrowserLogin {

    private static final Logger log = LogManager.getLogger(BrowserLogin.class);

    private final Component parent;
    private final Browser browser;
    private final JComponent browserPanel;

    BrowserLogin(final Component parent, final SpiderConfig config) {
        this.parent = parent;
        this.browser = new Browser();
        browser.getContext().getNetworkService().setNetworkDelegate(new AuthNetworkDelegate(config));
        browser.getCookieStorage().deleteAll();
        browserPanel = createBrowserPanel();
        browser.setPopupHandler(new BrowserPopupHandler(browserPanel));
    }

    /**
     * Starts loading before the dialog opens. A null, empty or unresolvable URL loads nothing, but
     * the dialog still appears. Callers compare the returned value with the option-pane OK value.
     */
    int show(final String url) {
        loadUrl(url);
        return DialogHelper.showDialog(parent, browserPanel, "Browser", ZoomScaler.newDimension(500, 400), 2);
    }

    private void loadUrl(final String s) {
        String url = normalizeUrl(s);
        if (url != null) {
            browser.loadURL(url);
        }
    }

    /**
     * Each cookie is paired with the browser's current URL, not the domain it was set for, and
     * keeps only its name and value.
     */
    List takeCookies() {
        List cookies = browser.getCookieStorage().getAllCookies()
                .stream()
                .map(c -> new AuthCookie(browser.getURL(), toHttpCookie(c)))
                .collect(Collectors.toList());
        browser.getCookieStorage().deleteAll();
        return cookies;
    }

    String getUrl() {
        return browser.getURL();
    }

    void dispose() {
        browser.dispose();
    }

    private JComponent createBrowserPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        BrowserView view = new BrowserView(browser);
        panel.add(view, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Returns null for null or empty input, or when the link can't be resolved, so loadUrl skips
     * loading.
     */
    private String normalizeUrl(final String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }

        String result = null;
        try {
            result = UrlRewriter.resolveLink(url, CrawlerMode.STANDARD);
        } catch (MalformedURLException e) {
            log.warn("MalformedURLException: " + e, e);
        }
        return result;
    }

    private static HttpCookie toHttpCookie(final Cookie cookie) {
        return new HttpCookie(cookie.getName(), cookie.getValue());
    }
}
