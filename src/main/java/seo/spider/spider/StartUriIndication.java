/*
 * Carries the list of start site URLs. The list is stored and returned by reference, as given,
 * without copying.
 */
package seo.spider.spider;

import java.util.List;

public class StartUriIndication {

    private List mSiteUrls;

    public StartUriIndication (List siteUrls) {
        mSiteUrls = siteUrls;
    }

    public List getSiteUrls () {
        return mSiteUrls;
    }

    @Override
    public String toString() {
        return "SpiderStoreStartUriIndication [mSiteUrls=" + mSiteUrls + "]";
    }
}
