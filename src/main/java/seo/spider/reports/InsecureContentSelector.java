package seo.spider.reports;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.CSSLink;
import seo.spider.data.CanonicalLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.display.ResponseCodeDisplayStrategy;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;

public class InsecureContentSelector implements ReportDefinition {

    private static final Logger logger = LogManager.getLogger(InsecureContentSelector.class.getName());

    @Override
    public boolean includeInternalLinks() {
        return true;
    }

    @Override
    public boolean isInlinkReport() {
        return false;
    }

    @Override
    public boolean includeExternalLinks() {
        return false;
    }

    @Override
    public boolean includeCss() {
        return true;
    }

    @Override
    public boolean includeJs() {
        return true;
    }

    @Override
    public boolean includeSwf() {
        return true;
    }

    @Override
    public boolean includeCanonicals() {
        return true;
    }

    @Override
    public boolean includeImages() {
        return true;
    }

    @Override
    public boolean includeHreflangs() {
        return false;
    }

    @Override
    public boolean includeNextPrev() {
        return false;
    }

    @Override
    public boolean isIncluded(String display) {
        return !isHttps(display);
    }

    @Override
    public boolean includeUnlinked() {
        return false;
    }

    @Override
    public List selectUrlLists(ResultsManager results) {
        // Always holds exactly one list.
        List lists = new LinkedList();
        lists.add(buildInsecureUrlList(results));
        return lists;
    }

    private SpiderURLList buildInsecureUrlList(ResultsManager results) {
        // build the unfiltered list of url

        SpiderURLList urls = results.getUrlList(
                "Internal",
                "HTML");
        SpiderURLList insecureUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());
        for (int i = 0; i < urls.size(); i++) {
            SpiderURL url = urls.getUrl(i);
            if (isInsecurePage(url)) {
                insecureUrls.addUrl(url);
            }
        }
        logger.info("Found " + insecureUrls.size() + " urls with insecure content");
        return insecureUrls;
    }

    private boolean isHttps(String ref) {
        return ref.startsWith("https://");
    }

    private boolean hasInsecureSwf(SpiderURL url) {
        boolean insecure = false;
        Iterator links = url.getSwfLinks().iterator();
        while (links.hasNext()) {
            SWFLink link = (SWFLink) links.next();
            if (!isHttps(link.getDestination())) {
                insecure = true;
                break;
            }
        }
        return insecure;
    }

    private boolean hasInsecureCanonical(SpiderURL url) {
        boolean insecure = false;
        Iterator links = url.getCanonicalLinks().iterator();
        while (links.hasNext()) {
            CanonicalLink link = (CanonicalLink) links.next();
            if (!isHttps(link.getDestination())) {
                insecure = true;
                break;
            }
        }
        return insecure;
    }

    private boolean hasInsecureCss(SpiderURL url) {
        boolean insecure = false;
        Iterator links = url.getCssLinks().iterator();
        while (links.hasNext()) {
            CSSLink link = (CSSLink) links.next();
            if (!isHttps(link.getDestination())) {
                insecure = true;
                break;
            }
        }
        return insecure;
    }


    private boolean hasInsecureJs(SpiderURL url) {
        boolean insecure = false;
        Iterator links = url.getJsLinks().iterator();
        while (links.hasNext()) {
            JSLink link = (JSLink) links.next();
            if (!isHttps(link.getDestination())) {
                insecure = true;
                break;
            }
        }
        return insecure;
    }

    private boolean hasInsecureImage(SpiderURL url) {
        boolean insecure = false;
        Iterator links = url.getImages().iterator();
        while (links.hasNext()) {
            Image link = (Image) links.next();
            // Logs every image destination at debug level until the first non-https one.
            logger.debug("url:" + url.getUrl() + " -> " + link.getDestination());
            if (!isHttps(link.getDestination())) {
                insecure = true;
                break;
            }
        }
        return insecure;
    }

    private boolean hasInsecureLink(SpiderURL url) {
        boolean insecure = false;
        // Only internal outbound hyperlinks are checked, matching includeInternalLinks true and
        // includeExternalLinks false.
        Iterator links = url.getInternalOutboundHyperLinks().iterator();
        while (links.hasNext()) {
            HyperLink link = (HyperLink) links.next();
            logger.debug("url:" + url.getDisplayUrl() + " -> " + link.getDisplayDestination());
            if (!isHttps(link.getDestination())) {
                insecure = true;
                break;
            }
        }
        return insecure;
    }

    /**
     * Uses the display url, while the link checks test raw destinations.
     */
    private boolean isSecurePage(SpiderURL SpiderURL) {
        return isHttps(SpiderURL.getDisplayUrl());
    }

    /**
     * Because || short-circuits, the checks after the first hit are not run, with JS checked
     * first.
     */
    private boolean hasInsecureResource(SpiderURL SpiderURL) {
        return hasInsecureJs(SpiderURL) ||
                hasInsecureImage(SpiderURL) ||
                hasInsecureCss(SpiderURL) ||
                hasInsecureSwf(SpiderURL) ||
                hasInsecureCanonical(SpiderURL) ||
                hasInsecureLink(SpiderURL);
    }

    private boolean isInsecurePage(SpiderURL SpiderURL) {
        return isSecurePage(SpiderURL) && hasInsecureResource(SpiderURL);
    }

}
