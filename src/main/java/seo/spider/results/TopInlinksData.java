/*
 * Immutable pair of an encoded url and its unique inbound hyperlink count, used as an entry of the
 * ResultsStatistics top-inlinks list, which matches entries by encoded url.
 */
package seo.spider.results;

import uk.co.mivotor.utils.urlutil.DisplayURL;

/**
 * Keep track of TopInlinks data
 */
public class TopInlinksData
{
    private final String encodedUrl;
    private final String displayUrl;
    private final int numInlinks;

    public
    TopInlinksData(String encodedUrl, int numInlinks)
    {
        this.encodedUrl = encodedUrl;
        // The display form is computed once here, so each list entry pays for it only at
        // construction.
        this.displayUrl = DisplayURL.makeDisplayUrl(encodedUrl);
        this.numInlinks = numInlinks;
    }

    /**
     * @return Returns the encodedURL.
     */
    public String getEncodedUrl()
    {
        return encodedUrl;
    }

    /**
     * @return Returns the displayURL.
     */
    public String getDisplayUrl()
    {
        return displayUrl;
    }

    /**
     * @return Returns the number of inlinks.
     */
    public int getNumInlinks()
    {
        return numInlinks;
    }

    @Override
    public
    String toString() {
        return "TopInLinksData [mEncodedUrl=" + encodedUrl + ", mDisplayUrl="
                + displayUrl + ", mNumInLinks=" + numInlinks + "]";
    }
}
