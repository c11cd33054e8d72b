/*
 * Keeps one InboundLinkEntry per destination url, holding the links recorded as pointing at it:
 * hyperlinks, CSS, images, JavaScript, SWF, canonicals, rel next/prev and hreflang.
 * recordInboundLinks files a crawled page's outbound links under their destinations.
 * addInboundLinks takes them back out when a page is removed. Entries are created lazily by
 * getOrCreate, so a destination gets one before it is crawled itself. When it is crawled,
 * recordInboundLinks attaches that entry to it with setResults.
 */
package seo.spider.results;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import seo.spider.data.CSSLink;
import seo.spider.data.CanonicalLink;
import seo.spider.data.Hreflang;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.RelNextLink;
import seo.spider.data.RelPrevLink;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.seoelements.InternalHtml2xxFilter;

public
class InboundLinksDatabase
{
    /**
     * Raw map from url string to InboundLinkEntry; only getOrCreate inserts, and no shown code
     * removes single keys.
     */
    private final Map linksByUrl;

    /**
     * Told about every image recorded, letting the results manager forward it to its elements.
     */
    private final ImageListener owner;

    public
    InboundLinksDatabase(ImageListener owner)
    {
        this.owner = owner;
        linksByUrl = new HashMap();
    }

    /*
     * Removes the url's outbound links from the entries of their destinations
     */
    public
    void addInboundLinks(SpiderURL url)
    {
        List<HyperLink> links = url.getInternalOutboundHyperLinks();
        for (HyperLink link : links)
        {
            // Each removal matches a step in recordInboundLinks; internal and external hyperlinks
            // land in the same kind of entry.
            getOrCreate(link.getDestination()).removeHyperLink(link);
        }

        links = url.getExternalOutboundHyperLinks();
        for (HyperLink link : links)
        {
            getOrCreate(link.getDestination()).removeHyperLink(link);
        }

        List<CSSLink> cssLinks = url.getCssLinks();
        for (CSSLink link : cssLinks)
        {
            getOrCreate(link.getDestination()).removeCssLink(link);
        }

        List<Image> images = url.getImages();
        for (Image image : images)
        {
            getOrCreate(image.getDestination()).removeImage(image);
        }

        List<JSLink> jsLinks = url.getJsLinks();
        for (JSLink js : jsLinks)
        {
            getOrCreate(js.getDestination()).removeJsLink(js);
        }

        List<SWFLink> swfLinks = url.getSwfLinks();
        for (SWFLink swf : swfLinks)
        {
            getOrCreate(swf.getDestination()).removeSwfLink(swf);
        }

        List<CanonicalLink> canonicalLinks = url.getCanonicalLinks();
        for (CanonicalLink link : canonicalLinks)
        {
            // Canonical and hreflang links are keyed by their encoded destination, the other link
            // kinds by getDestination.
            String encodedDestUrl = link.getEncodedDestination();
            getOrCreate(encodedDestUrl).removeCanonicalLink(link);
        }


        // Cleared unconditionally, whereas recordInboundLinks only sets them for a non-empty
        // value.
        getOrCreate(url.getRelNext()).clearRelNextLink();
        getOrCreate(url.getRelPrev()).clearRelPrevLink();

        List<Hreflang> hreflangLinks = url.getHreflangUnique();
    	for (Hreflang hreflang : hreflangLinks)
    	{
    		getOrCreate(hreflang.getEncodedDestination()).removeHreflangLink(hreflang);
    	}
    }

    public
    void recordInboundLinks(SpiderURL url)
    {
    	// A set of entries, so a page linking to the same destination several times raises that
    	// destination's unique hyperlink count by one.
    	Set<InboundLinkEntry> hyperlinkEntries = new HashSet<InboundLinkEntry>();

        List<HyperLink> links = url.getInternalOutboundHyperLinks();
        for (HyperLink link : links)
        {
        	InboundLinkEntry entry = getOrCreate(link.getDestination());
            entry.addHyperLink(link);
        	hyperlinkEntries.add(entry);
        }

        links = url.getExternalOutboundHyperLinks();
        for (HyperLink link : links)
        {
        	InboundLinkEntry entry = getOrCreate(link.getDestination());
            entry.addHyperLink(link);
        	hyperlinkEntries.add(entry);
        }

        // Unique counts grow only for links from pages the internal HTML 2xx filter accepts; the
        // links themselves are recorded either way.
        if (InternalHtml2xxFilter.isInternalHtml2xx(url)) {
            for (InboundLinkEntry entry : hyperlinkEntries) {
                entry.incrementUniqueHyperLinks();
            }
        }

        List<CSSLink> cssLinks = url.getCssLinks();
        for (CSSLink link : cssLinks)
        {
            getOrCreate(link.getDestination()).addCssLink(link);
        }

        List<Image> images = url.getImages();
        for (Image image : images)
        {
            getOrCreate(image.getDestination()).addImage(image);
            // Images are also passed to the owner, which addInboundLinks does not do on removal.
            owner.onImage(image);
        }

        List<JSLink> jsLinks = url.getJsLinks();
        for (JSLink js : jsLinks)
        {
            getOrCreate(js.getDestination()).addJsLink(js);
        }

        List<SWFLink> swfLinks = url.getSwfLinks();
        for (SWFLink swf : swfLinks)
        {
            getOrCreate(swf.getDestination()).addSwfLink(swf);
        }

        List<CanonicalLink> canonicalLinks = url.getCanonicalLinks();
        for (CanonicalLink link : canonicalLinks)
        {
            String encodedDestUrl = link.getEncodedDestination();
            getOrCreate(encodedDestUrl).addCanonicalLink(link);
        }

        // Only a non-empty rel next or prev produces a link, stored on the target through a setter
        // rather than added to a collection.
        if (url.getRelNext() != null && !url.getRelNext().isEmpty())
        {
            getOrCreate(url.getRelNext()).setRelNextLink(new RelNextLink(url.getUrl(), url.getRelNext()));
        }
        if (url.getRelPrev() != null && !url.getRelPrev().isEmpty())
        {
            getOrCreate(url.getRelPrev()).setRelPrevLink(new RelPrevLink(url.getUrl(), url.getRelPrev()));
        }

        List<Hreflang> hreflangLinks = url.getHreflangUnique();
    	for (Hreflang hreflang : hreflangLinks)
    	{
    		getOrCreate(hreflang.getEncodedDestination()).addHreflangLink(hreflang);
    	}

        // Gives the page its own entry, the same one earlier pages' links were filed under, so
        // later pages linking here keep updating what the page holds.
        url.setResults(getOrCreate(url.getUrl()));
    }

    public
    InboundLinkEntry getOrCreate(String encodedUrl)
    {
        // Lookups also create, so reading an unknown url, as ResultsStatistics does, adds an empty
        // entry.
        InboundLinkEntry entry = (InboundLinkEntry)linksByUrl.get(encodedUrl);
        if (entry == null)
        {
            entry = new InboundLinkEntry();
            linksByUrl.put(encodedUrl, entry);
        }
        return entry;
    }

    public
    void clear()
    {
        linksByUrl.clear();
    }

    @Override
    public
    String toString() {
        return "SpiderInboundlLinksDatabase [mInboundLinkDB=" + linksByUrl + "]";
    }
}
