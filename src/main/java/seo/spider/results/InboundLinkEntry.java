/*
 * Holds the inbound links of each kind for one target. Images, JS, CSS, SWF, hyperlinks,
 * canonicals and hreflangs sit in lists; at most one rel=next and one rel=prev link are kept; and
 * a unique-hyperlink counter is tracked. The add and remove methods change the lists in place, and
 * the getters return those same lists rather than copies, so callers see later changes and can
 * modify them. The counter changes only through incrementUniqueHyperLinks and does not follow adds
 * to or removals from the hyperLinks list.
 */
package seo.spider.results;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import seo.spider.data.CSSLink;
import seo.spider.data.CanonicalLink;
import seo.spider.data.Hreflang;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.RelNextLink;
import seo.spider.data.RelPrevLink;
import seo.spider.data.SWFLink;

public class InboundLinkEntry
{
    /**
     * The lists allow duplicates; each remove method deletes only the first element equal to its
     * argument, and does nothing if there is none.
     */
    private final List images = new ArrayList();
    private final List jsLinks = new ArrayList();
    private final List cssLinks = new ArrayList();
    private final List swfLinks = new ArrayList();
    private final List hyperLinks = new ArrayList();
    private final List canonicalLinks = new ArrayList();
    /**
     * Counted separately from hyperLinks.size(); starts at 0 and only ever increases.
     */
    private int uniqueHyperLinks;
    /**
     * Null means unset; the getters wrap the value in an Optional.
     */
    private RelNextLink relNextLink = null;
    private RelPrevLink relPrevLink = null;
    private final List hreflangLinks = new ArrayList();

    public InboundLinkEntry()
    {
        this.uniqueHyperLinks = 0;
    }

    public void addImage(Image image)
    {
        this.images.add(image);
    }

    public void removeImage(Image image)
    {
        this.images.remove(image);
    }

    /**
     * Returns the live list, so adding to it bypasses addImage.
     */
    public final List getImages()
    {
        return this.images;
    }

    public void addJsLink(JSLink jsLink)
    {
        this.jsLinks.add(jsLink);
    }

    public void removeJsLink(JSLink jsLink)
    {
        this.jsLinks.remove(jsLink);
    }

    public final List getJsLinks()
    {
        return this.jsLinks;
    }

    public void addCssLink(CSSLink cssLink)
    {
        this.cssLinks.add(cssLink);
    }

    public void removeCssLink(CSSLink cssLink)
    {
        this.cssLinks.remove(cssLink);
    }

    public final List getCssLinks()
    {
        return this.cssLinks;
    }

    public void addSwfLink(SWFLink swfLink)
    {
        this.swfLinks.add(swfLink);
    }

    public void removeSwfLink(SWFLink swfLink)
    {
        this.swfLinks.remove(swfLink);
    }

    public List getSwfLinks()
    {
        return this.swfLinks;
    }

    public void addHyperLink(HyperLink hyperLink)
    {
        this.hyperLinks.add(hyperLink);
    }

    public void removeHyperLink(HyperLink hyperLink)
    {
        this.hyperLinks.remove(hyperLink);
    }

    public List getHyperLinks()
    {
        return this.hyperLinks;
    }

    public void addCanonicalLink(CanonicalLink canonicalLink)
    {
        this.canonicalLinks.add(canonicalLink);
    }

    public void removeCanonicalLink(CanonicalLink canonicalLink)
    {
        this.canonicalLinks.remove(canonicalLink);
    }

    public List getCanonicalLinks()
    {
        return this.canonicalLinks;
    }

    /**
     * Replaces any previous link, since only one rel=next link is held.
     */
    public void setRelNextLink(RelNextLink relNextLink)
    {
        this.relNextLink = relNextLink;
    }

    public void clearRelNextLink()
    {
        this.relNextLink = null;
    }

    public void setRelPrevLink(RelPrevLink relPrevLink)
    {
        this.relPrevLink = relPrevLink;
    }

    public void clearRelPrevLink()
    {
        this.relPrevLink = null;
    }

    /**
     * Empty when never set, or after clearRelNextLink.
     */
    public Optional getRelNextLink()
    {
        return Optional.ofNullable(this.relNextLink);
    }

    public Optional getRelPrevLink()
    {
        return Optional.ofNullable(this.relPrevLink);
    }

    public void addHreflangLink(Hreflang linkToAdd)
    {
        this.hreflangLinks.add(linkToAdd);
    }

    public void removeHreflangLink(Hreflang linkToRemove)
    {
        this.hreflangLinks.remove(linkToRemove);
    }

    public List getHreflangLinks()
    {
        return this.hreflangLinks;
    }

    public void incrementUniqueHyperLinks()
    {
        this.uniqueHyperLinks += 1;
    }

    public int getUniqueHyperLinks()
    {
        return this.uniqueHyperLinks;
    }

    /**
     * Labels use m-prefixed names; the SWF list is not included.
     */
    @Override
    public String toString()
    {
        return "InboundLinkEntry [mCssLinks=" + this.cssLinks + ", mHyperLinks=" + this.hyperLinks + ", mImagesLinks=" + this.images + ", mJSLinks=" + this.jsLinks + ", mCanonicalLinks=" + this.canonicalLinks +
          ", mRelNextLink=" + this.relNextLink + ", mRelPrevLink=" + this.relPrevLink + ", mHreflangLinks=" + this.hreflangLinks + ", mUniqueHyperLinks=" + this.uniqueHyperLinks + "]";
    }
}
