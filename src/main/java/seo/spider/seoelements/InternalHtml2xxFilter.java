/*
 * Accepts internal HTML URLs whose status class is 2. The static check is public, so other code
 * can apply the same test without an instance.
 */
package seo.spider.seoelements;

import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.spider.ContentTypeChecks;

public class InternalHtml2xxFilter implements UrlFilter {
    @Override
    public boolean accepts(SpiderURL u) {
        return isInternalHtml2xx(u);
    }

    @Override
    public String getDescription() {
        return "Internal HTML pages with 2xx response";
    }

    public static boolean isInternalHtml2xx(SpiderURL url) {
        // The checks run left to right and stop at the first false one, so content type is only
        // examined for internal class-2 URLs.
        return url.isInternal() &&
               ResponseCodeUtils.getStatusClassOf(url) == 2 &&
               ContentTypeChecks.isHtmlUrl(url);
    }
}
