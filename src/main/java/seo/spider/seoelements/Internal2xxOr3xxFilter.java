/*
 * Accepts internal URLs that are either successful HTML pages or redirects of any content type.
 */
package seo.spider.seoelements;

import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.spider.ContentTypeChecks;

public class Internal2xxOr3xxFilter implements UrlFilter {
    @Override
    public boolean accepts(SpiderURL url) {
        // && binds tighter than ||, so the HTML check applies only to the success branch. An
        // internal redirect to a non-HTML resource is accepted, while an internal successful
        // non-HTML resource is not.
        return url.isInternal() &&
               (ResponseCodeUtils.isSuccess(url) && ContentTypeChecks.isHtmlUrl(url) ||
                ResponseCodeUtils.isRedirect(url));
    }

    @Override
    public String getDescription() {
        return "Internal HTML pages with a 2xx response or 3xx responses";
    }
}
