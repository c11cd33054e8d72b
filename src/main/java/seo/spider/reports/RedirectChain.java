/*
 * Holds a redirect count and a list of redirects exactly as passed to the constructor, and exposes
 * both through getters.
 */
package seo.spider.reports;

import java.util.List;

public class RedirectChain {
    private int   redirectCount;
    private List  redirects;

    public RedirectChain(int redirectCount, List redirects) {
        this.redirectCount = redirectCount;
        this.redirects = redirects;
    }

    public int getRedirectCount() {
        return redirectCount;
    }

    public List getRedirects() {
        return redirects;
    }

    @Override
    public String toString() {
        // Prints the count under the mRedirects label and the list under mValues.
        return "RedirectChain [mRedirects=" + this.redirectCount + ", mValues=" + this.redirects + "]";
    }
}
