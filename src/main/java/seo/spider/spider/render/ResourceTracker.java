/*
 * Keeps two lists of a render's resources, those still loading and those finished, and moves each
 * URL from the first to the second when it loads.
 */
package seo.spider.spider.render;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;

public class ResourceTracker {

    private static final Logger logger = LogManager.getLogger(ResourceTracker.class);

    private final List loadingUrls;
    private final List loadedUrls;
    private final RenderContext renderContext;

    public ResourceTracker(RenderContext renderContext) {
        this.loadingUrls = new ArrayList<>();
        this.loadedUrls = new ArrayList<>();
        this.renderContext = renderContext;
    }

    public List getLoadedUrls() {
        return this.loadedUrls;
    }

    public void addLoadingUrl(SpiderURL url) {
        loadingUrls.add(url);
    }

    /**
     * A URL never added as loading is still added to loadedUrls; only an error is logged, naming
     * the URL.
     */
    public void markLoaded(SpiderURL url) {

        logger.trace("loaded resource=" + url
                + " currently loading resources " + loadingUrls);

        if (!loadingUrls.remove(url)) {
            logger.error(this.renderContext.describe("loaded")
                    + "Failed to remove " + url.getUrl());
        }

        loadedUrls.add(url);
    }

    public void removeLoadedUrl(String url) {

        for (SpiderURL loadedUrl : (List<SpiderURL>) loadedUrls) {
            if (loadedUrl.getUrl().equals(url)) {
                loadedUrls.remove(loadedUrl);
                // Only the first match is removed, and leaving the loop at once avoids iterating
                // the list after it has changed.
                break;
            }
        }
    }

}
