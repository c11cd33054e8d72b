package seo.spider.spider;

import java.util.List;

/**
 * Carries the URLs chosen for a re-spider or a removal.
 */
public class ReSpiderData {

    private final List mUrlsToRespider;

    public ReSpiderData(List urlsToRespider) {
        mUrlsToRespider = urlsToRespider;
    }

    public List getUrlsToRespider() {
        return mUrlsToRespider;
    }

    @Override
    public String toString() {
        return "ReSpiderData [mUrlsToRespider=" + mUrlsToRespider + "]";
    }
}
