package seo.spider.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.google.searchconsole.GSCUrlMetrics;
import seo.spider.googleanalytics.GAUrlMetrics;
import seo.spider.intern.StringPool;
import seo.spider.results.InboundLinkEntry;

import uk.co.mivotor.utils.urlutil.DisplayURL;

/**
 * This is the result for a URL request made by the spider.
 */
public class SpiderURL implements Serializable
{
  /** logger for errors */
  private static final Logger logger = LogManager.getLogger(SpiderURL.class.getName());

  /** Update for Serialization */
  private static final long serialVersionUID = 1L;

  /** The page <title> tag title. */
  private List mTitles = null;
  
  /** Raw URL for the spidered URL. */
  private String mUrl;

  /** Raw URL for any redirected URL. */
  private String mRedirect;

  /** OK, etc. */
  private String mResponseMessage;

  /** 200, 404, etc. */
  private int mResponseCode;

  /** The response time */
  private String mResponseTime;

  /** md5sum of the data */
  private String mMd5sum;

  /** Size of the page */
  private int mPageSize;

  /** Outbound {@link Image} links from a page. */
  private List mOutboundImageLinks;

  /** Outbound {@link JSLink} links from a page. */
  private List mOutboundJsLinks;

  /** H1 */
  private List mH1s;

  /** H2 */
  private List mH2s;

  /** Outbound {@link CSSLink}s link out. */
  private List mOutboundCssLinks;

  /** Meta tags */
  private List mMeta;

  /** The meta refresh tags. */
  private List mMetaRefresh;

  /** Outbound links which are within the same domain. */
  private List mInternalOutboundHyperLinks;

  /** Outbound links which are outside the same domain. */
  private List mExternalOutboundHyperLinks;

  /** Last Modified Date */
  private String mLastModifiedDate;

  /** The crawl level. */
  private int mLevel;

  /**
   * If this is a domain we will allow spidering from.
   */
  private boolean mInternal;

  /** text/hml, etc */
  private String mContentType;

  /** List of any canonical URLs */
  private List mCanonicals;

  /** contains the content of the PAGE. */
  private String mContent;

  /** List of any X-Robots-Tag values */
  private List mXRobotsTags;

  /** Canonical URL given in the HTTP header */
  private String mHttpHeaderCanonical;

  /** List of any outbound swf links. */
  private List mOutboundSwfLinks;

  /** number of words in the page content */
  private int mWordCount;

  /** The crawl count, default is 0 */
  private int mCrawlCount;

  /**
   * contains a key/value pair of custom matches for this page. The key is a
   * matcher index, the value is the number of matches of that matcher in the
   * page.
  */
  private Map mCustomMatches;

  /** The URL of the next page */
  private String mRelNext;

  /** The URL of the previous page */
  private String mRelPrev;

  /** How many redirects deep was this URL */
  private int mRedirectCount;

  /** Was this URL crawled in the escaped fragment form? */
  private boolean mCrawlInEscapedFragmentForm;

  /** Legacy custom extraction content, a single value per key. */
  @Deprecated
  private Map mCustomExtractionContent;

  /** Holds everything from GA, optional if you want it */
  private GAUrlMetrics mGaUrlMetrics;
  
  /** Holds everything from GSC, optional if you want it */
  private GSCUrlMetrics mGscUrlMetrics;
  
  /** Blocked by Robots.txt? */
  private boolean mBlockedByRobotsTxt;

  /** Matched Robots.txt line */
  private String mMatchedRobotsTxtLine;

  /**
   * Not serialized; readObject rebuilds it from mUrl.
   */
  private transient String displayUrl;

  /** Holds the links coming into this page. */
  private transient InboundLinkEntry results;

  /** The ratio of text to the HTML */
  private float mTextToHTMLRatio;

  /** Custom Extraction Extractor ID to extracted text */
  private HashMap mCustomExtraction;

  /** Hreflang information */
  private HreflangData mHreflangData;

  /** The loaded resources */
  private List mLoadedResources;

  /**
   * Constructor with URL
   */
  public SpiderURL(String inUrl) {
    // Level and redirect count both start at 0.
    this(inUrl, 0, 0);
  }

  /**
   * create structure with a new URL
   * 
   * @param url
   *        - URL to spider
   * @param level
   *        - how many levels this guy has
   * @param redirectCount
   *        - how many redirects deep this URL is
   */
  public SpiderURL(String url, int level, int redirectCount) {
    // Strings start as "" rather than null, so getters and isEmpty checks work before any setter
    // runs. List fields stay null until the matching add method creates them, and their getters
    // return a fresh empty list meanwhile. mTitles, mCustomMatches, mMatchedRobotsTxtLine and the
    // GA/GSC metrics are not set here.
    mUrl = url;
    mRedirect = "";
    mResponseMessage = "";
    mResponseCode = 0;
    mResponseTime = "";
    mMd5sum = "";
    mPageSize = 0;
    mOutboundImageLinks = null;
    mOutboundJsLinks = null;
    mH1s = null;
    mH2s = null;
    mOutboundCssLinks = null;
    mMeta = null;
    mMetaRefresh = null;
    mInternalOutboundHyperLinks = null;
    mExternalOutboundHyperLinks = null;
    mLastModifiedDate = "";
    mLevel = level;
    this.mInternal = false;
    mContentType = "";
    mCanonicals = null;
    mContent = "";
    mXRobotsTags = null;
    mHttpHeaderCanonical = "";
    mOutboundSwfLinks = null;
    mWordCount = 0;
    mCrawlCount = 0;
    mRelNext = "";
    mRelPrev = "";
    this.mRedirectCount = redirectCount;
    mCrawlInEscapedFragmentForm = false;
    mCustomExtractionContent = null;

    // Derived once from the URL passed in. No setter changes mUrl, so it stays in step.
    displayUrl = DisplayURL.makeDisplayUrl(url);
    // An empty entry lets the getResults methods answer before setResults is called.
    results = new InboundLinkEntry();
    mBlockedByRobotsTxt = false;
    mTextToHTMLRatio = 0f;

    // Kept non-null here and in readObject, so applyTransform and getCustomExtraction iterate it
    // without a null check.
    mCustomExtraction = new HashMap();

    mHreflangData = null;
    mLoadedResources = null;
  }

  /**
   * Consumes the given "pool" and take "over" all of the strings in this
   * datastructure.
   * 
   * @param pool
   *        - pool
   */
  public void applyTransform(StringPool pool) {
    // apply to encoded
    mUrl = pool.intern(mUrl);
    // Each string field is replaced by the pool's instance, so equal strings across many pages can
    // share one object.
    displayUrl = pool.intern(displayUrl);
    // transformList rewrites lists in place, so any holder of the same list object sees the
    // interned strings.
    transformList(mTitles, pool);
    mRedirect = pool.intern(mRedirect);
    mResponseMessage = pool.intern(mResponseMessage);
    mResponseTime = pool.intern(mResponseTime);
    mMd5sum = pool.intern(mMd5sum);

    // The getters return a fresh empty list when the field is null, so these loops do nothing for
    // tags the page never had.
    for (Iterator i = this.getImages().iterator(); i.hasNext();) {
      ((Image) i.next()).applyEncoding(pool);
    }

    for (Iterator i = this.getJsLinks().iterator(); i.hasNext();) {
      ((JSLink) i.next()).applyEncoding(pool);
    }

    transformList(mH1s, pool);
    transformList(mH2s, pool);

    for (Iterator i = this.getCssLinks().iterator(); i.hasNext();) {
      ((CSSLink) i.next()).applyEncoding(pool);
    }

    for (Iterator i = this.getMeta().iterator(); i.hasNext();) {
      ((Meta) i.next()).applyEncoding(pool);
    }

    for (Iterator i = this.getMetaRefreshes().iterator(); i.hasNext();) {
      ((MetaRefresh) i.next()).applyEncoding(pool);
    }

    for (Iterator i = this.getInternalOutboundHyperLinks().iterator(); i
        .hasNext();) {
      ((HyperLink) i.next()).applyEncoding(pool);
    }

    for (Iterator i = this.getExternalOutboundHyperLinks().iterator(); i
        .hasNext();) {
      ((HyperLink) i.next()).applyEncoding(pool);
    }

    mLastModifiedDate = pool.intern(mLastModifiedDate);

    mContentType = pool.intern(mContentType);

    transformList(mCanonicals, pool);
    transformList(mXRobotsTags, pool);
    mHttpHeaderCanonical = pool.intern(mHttpHeaderCanonical);

    for (Iterator i = this.getSwfLinks().iterator(); i.hasNext();) {
      ((SWFLink) i.next()).applyEncoding(pool);
    }

    mRelNext = pool.intern(mRelNext);
    mRelPrev = pool.intern(mRelPrev);

    // Values are ArrayList copies made by setCustomExtraction, which transformList can clear and
    // refill.
    Set entries = mCustomExtraction.entrySet();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      Map.Entry ent = (Map.Entry) i.next();
      transformList((List) ent.getValue(), pool);

    }

    mMatchedRobotsTxtLine = pool.intern(mMatchedRobotsTxtLine);

    if (mHreflangData != null) {
      mHreflangData.applyEncoding(pool);
    }
  }

  /**
   * Sets the link results for this page.
   * 
   * @param results
   */
  public void setResults(InboundLinkEntry results) {
    this.results = results;
  }

  /**
   * Adds an x-robots-tag for this page.
   * 
   * @param tag
   */
  public void addXRobotsTag(String tag) {
    if (mXRobotsTags == null) {
      mXRobotsTags = new ArrayList();
    }
    // At most 20 tags are kept; later ones are dropped with only a debug log.
    if (mXRobotsTags.size() < 20) {
      mXRobotsTags.add(tag);
    } else {
      logger
          .debug("X-Robots tag limit of 20 exceeded, ignoring " + tag);
    }
  }

  /**
   * Adds a canonical link for this page If have two canonicals, log an issue
   * 
   * @param url
   */
  public void addCanonical(String url) {
    if (mCanonicals == null) {
      mCanonicals = new ArrayList();
    }
    // At most 2 HTML canonicals are kept; a third and later are dropped.
    if (mCanonicals.size() < 2) {
      mCanonicals.add(url);
    } else {
      logger
          .debug("Canonicals tag limit of 2 exceeded, ignoring " + url);
    }
  }

  /**
   * Returns a List of the canonical links for this page.
   * 
   * @return List
   */
  public List<String> getCanonicals() {
    // When none were added, the returned list is a new one that is not stored, so adding to it
    // changes nothing. The same holds for the other list getters below.
    if (mCanonicals == null) {
      return new ArrayList();
    }

    return mCanonicals;
  }

  public List getDisplayCanonicals() {
    List result = new ArrayList();
    List urls = getCanonicals();

    for (Iterator it = urls.iterator(); it.hasNext();) {
      String canonical = (String) it.next();
      result.add(DisplayURL.makeDisplayUrl(canonical));
    }
    return result;
  }

  public void setHttpHeaderCanonical(String httpHeaderCanonical) {
    mHttpHeaderCanonical = httpHeaderCanonical;
  }

  public String getDisplayHttpHeaderCanonical() {
    return DisplayURL.makeDisplayUrl(mHttpHeaderCanonical);
  }

  /**
   * Was this urls domain inside the root domains?
   * 
   * @return boolean
   */
  public boolean isInternal() {
    return mInternal;
  }

  /**
   * Was this urls domain inside the root domains?
   * 
   * @param inside
   *        - boolean
   */
  public void setInternal(boolean inside) {
    mInternal = inside;
  }

  /**
   * get the last modified date
   * 
   * @return String
   */
  public String getLastModifiedDate() {
    return mLastModifiedDate;
  }

  /**
   * set the last modified date
   * 
   * @param date
   *        - last modified date
   */
  public void setLastModifiedDate(String date) {
    mLastModifiedDate = date;
  }

  /**
   * Get that page's level it is on in the spidering process.
   * 
   * @return int
   */
  public int getLevel() {
    return mLevel;
  }

  /**
   * Set the page's level in the spidering process.
   * 
   * @param level
   */
  public void setLevel(int level) {
    mLevel = level;
  }

  /**
   * Add an {@link HyperLink} to this page.
   * 
   * @param link
   */
  public void addInternalOutboundHyperLink(HyperLink link) {

    // Unlike titles, headings and meta tags, outbound links have no count limit.
    if (mInternalOutboundHyperLinks == null) {
      mInternalOutboundHyperLinks = new ArrayList();
    }
    mInternalOutboundHyperLinks.add(link);
  }

  /**
   * Get a list of all internal {@link HyperLink}s on this page. You need to
   * iterate and cast the objects you get back to HyperLinks.
   * 
   * @return List
   */
  public List<HyperLink> getInternalOutboundHyperLinks() {
    if (mInternalOutboundHyperLinks == null) {
      return new ArrayList();
    }

    return mInternalOutboundHyperLinks;
  }

  /**
   * Add an {@link HyperLink} to this page.
   * 
   * @param link
   */
  public void addExternalOutboundHyperLink(HyperLink link) {

    if (mExternalOutboundHyperLinks == null) {
      mExternalOutboundHyperLinks = new ArrayList();
    }
    mExternalOutboundHyperLinks.add(link);
  }

  /**
   * Get a list of all external {@link HyperLink}s on this page. You need to
   * iterate and cast the objects you get back to HyperLinks.
   * 
   * @return List
   */
  public List<HyperLink> getExternalOutboundHyperLinks() {
    if (mExternalOutboundHyperLinks == null) {
      return new ArrayList();
    }

    return mExternalOutboundHyperLinks;
  }

  /**
   * Returns the hyperlinks held in the results.
   * 
   * @return List
   */
  public List<HyperLink> getResultsList() {
    return results.getHyperLinks();
  }

  /**
   * Returns the count of unique hyperlinks held in the results.
   * 
   * @return int
   */
  public int getResultsCount() {
    return results.getUniqueHyperLinks();
  }

  /**
   * Add an {@link Meta} tag to this page.
   * 
   * @param meta
   */
  public void addMeta(Meta meta) {
    if (mMeta == null) {
      mMeta = new ArrayList();
    }
    // At most 20 meta tags of any name are kept. This cap also applies to the description added by
    // setDescription.
    if (mMeta.size() < 20) {
      mMeta.add(meta);
    } else {
      logger.debug("meta tag limit of 20 exceeded, ignoring " + meta);
    }

  }

  /**
   * Get a list of all {@link Meta}s tags on this page. You need to iterate and
   * cast the objects you get back to Meta.
   * 
   * @return List
   */
  public List getMeta() {
    if (mMeta == null) {
      return new ArrayList();
    }

    return mMeta;
  }

  /**
   * Get the meta tags on this page for name
   * 
   * @return List
   */
  private List getMetaByName(String name) {
    List meta = new ArrayList();
    Iterator it = this.getMeta().iterator();

    while (it.hasNext()) {
      Meta t = (Meta) it.next();
      // Every stored Meta needs a non-null name here, because getName() is the receiver of the
      // call.
      if (t.getName().equalsIgnoreCase(name)) {
        meta.add(t);
      }
    }
    return meta;
  }

  /**
   * Gets ALL the meta tags on this page, which have a value "description"
   * Should normally be only one.
   * 
   * @return List
   */
  public List getDescriptionMetas() {
    return getMetaByName("description");
  }

  /**
   * Safe set the first description tag to this description.
   * 
   * @param desc
   */
  public void setDescription(String desc) {

    // The list holds the stored Meta objects, so setContent below changes the page's own tag.
    List metaList = getDescriptionMetas();

    if (!getDescriptionMetas().isEmpty()) {
      ((Meta) metaList.get(0)).setContent(desc);
    } else {
      // When 20 meta tags are already stored, addMeta drops this description and it is lost.
      addMeta(new Meta("description", desc));
    }

  }

  /**
   * Gets the first description tag, if exists
   */
  public String getDescription() {
    String desc = "";

    List descs = getDescriptionMetas();
    if (!descs.isEmpty()) {
      desc = (((Meta) descs.get(0)).getContent());
    }

    return desc;
  }

  /**
   * Get the meta robots and refresh items, because of the possibility of
   * multiple such meta tags in this url
   * 
   * @return List
   */
  public List getRobotsAndRefreshMetas() {

    List meta = new ArrayList();
    Iterator it = this.getMeta().iterator();

    while (it.hasNext()) {
      Meta t = (Meta) it.next();
      // Constant-first comparison, so a Meta with a null name is skipped here rather than failing.
      if ("robots".equalsIgnoreCase(t.getName())
          || "refresh".equalsIgnoreCase(t.getName())) {
        meta.add(t);
      }
    }
    return meta;
  }

  /**
   * Gets ALL the meta tags on this page, which have a value "keywords"
   * Should normally be only one.
   * 
   * @return List
   */
  public List getKeywordMetas() {
    return getMetaByName("keywords");
  }

  /**
   * @return Returns the mMd5sum.
   */
  public String getMd5sum() {
    return mMd5sum;
  }

  /**
   * @param sum
   *        The mMd5sum to set.
   */
  public void setMd5sum(String sum) {
    mMd5sum = sum;
  }

  /**
   * @return Returns the size of the page response.
   */
  public int getPageSize() {
    return mPageSize;
  }

  /**
   * Sets the size of the page response, only if it is positive.
   * 
   * @param pageSize
   */
  public void setPageSize(int pageSize) {
    // Zero or negative sizes are ignored and any earlier size is kept.
    if (pageSize > 0) {
      mPageSize = pageSize;
    }
  }

  /**
   * Add an {@link Image} to this page.
   * 
   * @param image
   */
  public void addImage(Image image) {
    if (mOutboundImageLinks == null) {
      mOutboundImageLinks = new ArrayList();
    }
    mOutboundImageLinks.add(image);
  }

  /**
   * Get a list of all {@link Image}s tags on this page. You need to iterate and
   * cast the objects you get back to Image.
   * 
   * @return List
   */
  public List<Image> getImages() {
    if (mOutboundImageLinks == null) {
      return new ArrayList();
    }

    return mOutboundImageLinks;
  }

  /**
   * Returns the image links held in the results.
   * 
   * @return List
   */
  public List<Image> getResultsImageLinks() {
    return results.getImages();
  }

  /**
   * Add an {@link CSSLink} to this page.
   * 
   * @param link
   */
  public void addCssLink(CSSLink link) {
    if (mOutboundCssLinks == null) {
      mOutboundCssLinks = new ArrayList();
    }
    mOutboundCssLinks.add(link);
  }

  /**
   * Get a list of all {@link CSSLink}s tags on this page. You need to iterate
   * and cast the objects you get back to CSSLinks.
   * 
   * @return List
   */
  public List<CSSLink> getCssLinks() {
    if (mOutboundCssLinks == null) {
      return new ArrayList();
    }

    return mOutboundCssLinks;
  }

  /**
   * Returns the CSS links held in the results.
   * 
   * @return List
   */
  public List<CSSLink> getResultsCssLinks() {
    return results.getCssLinks();
  }

  /**
   * Returns the JS links held in the results.
   * 
   * @return List
   */
  public List<JSLink> getResultsJsLinks() {
    return results.getJsLinks();
  }

  /**
   * Add an {@link SWFLink} to this page.
   * 
   * @param link
   */
  public void addSwfLink(SWFLink link) {
    if (mOutboundSwfLinks == null) {
      mOutboundSwfLinks = new ArrayList();
    }
    mOutboundSwfLinks.add(link);
  }

  /**
   * Get a list of all {@link SWFLink}s tags on this page. You need to iterate
   * and cast the objects you get back to SwfLink.
   * 
   * @return List
   */
  public List<SWFLink> getSwfLinks() {
    if (mOutboundSwfLinks == null) {
      return new ArrayList();
    }

    return mOutboundSwfLinks;
  }

  /**
   * Returns the SWF links held in the results.
   * 
   * @return List
   */
  public List<SWFLink> getResultsSwfLinks() {
    return results.getSwfLinks();
  }

  /**
   * Add an {@link JSLink} to this page.
   * 
   * @param link
   */
  public void addJsLink(JSLink link) {
    if (mOutboundJsLinks == null) {
      mOutboundJsLinks = new ArrayList();
    }
    mOutboundJsLinks.add(link);
  }

  /**
   * Get a list of all {@link JSLink}s tags on this page. You need to iterate
   * and cast the objects you get back to JSLinks.
   * 
   * @return List
   */
  public List<JSLink> getJsLinks() {
    if (mOutboundJsLinks == null) {
      return new ArrayList();
    }

    return mOutboundJsLinks;
  }

  /**
   * Returns the canonical links held in the results.
   * 
   * @return List
   */
  public List<CanonicalLink> getResultsCanonicalLinks() {
    return results.getCanonicalLinks();
  }

  /**
   * Returns a List of the canonical links for this page, the HTTP header
   * canonical first.
   * 
   * @return List
   */
  public List<CanonicalLink> getCanonicalLinks() {
    List links = new ArrayList();

    // Header canonical goes first and only when non-empty. HTML canonicals follow, so the list
    // holds at most 3 entries: 1 header and 2 HTML.
    if (!getHttpHeaderCanonicalRaw().isEmpty()) {
      links.add(new CanonicalLink(getUrl(), getHttpHeaderCanonicalRaw()));
    }

    List urls = getCanonicals();

    for (Iterator it = urls.iterator(); it.hasNext();) {
      links.add(new CanonicalLink(getUrl(), (String) it.next()));
    }

    return links;
  }

  /**
   * Returns an optional {@link RelPrevLink}
   * 
   * @return Optional
   */
  public Optional<RelPrevLink> getResultsRelPrevLink() {
    return results.getRelPrevLink();
  }

  /**
   * Returns an optional {@link RelNextLink}
   * 
   * @return Optional
   */
  public Optional<RelNextLink> getResultsRelNextLink() {
    return results.getRelNextLink();
  }

  /**
   * Returns the hreflang links held in the results.
   * 
   * @return List
   */
  public List<Hreflang> getResultsHreflangLinks() {
    return results.getHreflangLinks();
  }

  /**
   * @param h1
   *        The h1 tag text to set.
   */
  public void addH1(String h1) {
    if (mH1s == null) {
      mH1s = new ArrayList();
    }
    // Only the first 2 H1s are kept.
    if (mH1s.size() < 2) {
      mH1s.add(h1);
    } else {
      logger.debug("H1 tag limit of 2 exceeded, ignoring " + h1);
    }
  }

  /**
   * @return List
   */
  public List getH1s() {
    if (mH1s == null) {
      return new ArrayList();
    }

    return mH1s;
  }

  /**
   * @param h2
   *        The h2 tag text to set.
   */
  public void addH2(String h2) {
    if (mH2s == null) {
      mH2s = new ArrayList();
    }
    // Only the first 2 H2s are kept.
    if (mH2s.size() < 2) {
      mH2s.add(h2);
    } else {
      logger.debug("H2 tag limit of 2 exceeded, ignoring " + h2);
    }

  }

  /**
   * @return Returns an empty List if there are no values.
   */
  public List getH2s() {
    if (mH2s == null) {
      return new ArrayList();
    }

    return mH2s;
  }

  /**
   * get all the title items
   * 
   * @return List
   */
  public List getTitles() {
    if (mTitles == null) {
      return new ArrayList();
    }

    return mTitles;
  }

  /**
   * get the first title item
   * 
   * @return String
   */
  public String getTitle() {
    String t = "";
    if (!getTitles().isEmpty()) {
      t = (String) getTitles().get(0);
    }

    return t;
  }

  /**
   * set the first title item
   * 
   * @param title
   *        - String
   */
  public void setTitle(String title) {
    // The result is stored back so the add below, on an empty list, goes into the field and not
    // into a throwaway list. Replacing or adding here bypasses the 2-title cap check, but it never
    // grows the list past 2.
    mTitles = getTitles();
    if (!mTitles.isEmpty()) {
      mTitles.set(0, title);
    } else {
      mTitles.add(title);
    }

  }

  /**
   * Adds title, limits to 2, prints msg if you try more
   */
  public void addTitle(String title) {
    if (mTitles == null) {
      mTitles = new ArrayList();
    }
    // Only the first 2 titles are kept; setTitle replaces the first one.
    if (mTitles.size() < 2) {
      mTitles.add(title);
    } else {
      logger.debug("title tag limit of 2 exceeded, ignoring " + title);
    }

  }

  /**
   * Set the response time.
   * 
   * @param responseTime
   *        - The time it took to return.
   */
  public void setResponseTime(long responseTime) {
    // Stored as a decimal string, for example 250 becomes "250".
    mResponseTime = Long.toString(responseTime);
  }

  /**
   * Get the response time, stored as a string.
   */
  public String getResponseTime() {
    return mResponseTime;
  }

  /**
   * Sets the response message.
   */
  public void setResponseMessage(String m) {
    // Null is stored as "" so getResponseMessage never returns null.
    if (m != null) {
      mResponseMessage = m;
    } else {
      mResponseMessage = "";
    }

  }

  /**
   * Sets the response code.
   */
  public void setResponseCode(int c) {
    mResponseCode = c;
  }

  /**
   * Gets the response code.
   */
  public int getResponseCode() {
    return mResponseCode;
  }

  /**
   * Gets the response code description.
   */
  public String getResponseMessage() {
    return mResponseMessage;
  }

  /**
   * Return the display mUrl (human readable).
   */
  public String getDisplayUrl() {
    return displayUrl;
  }

  /**
   * Gets the url.
   */
  public String getUrl() {
    return mUrl;
  }

  /**
   * An equals
   * 
   * @return boolean
   */
  @Override
  public boolean equals(Object other) {
    if (other instanceof SpiderURL) {
      SpiderURL bOther = (SpiderURL) other;
      // Identity is the raw URL alone, and hashCode uses the same field. Two results for one URL
      // are equal whatever else they hold. mUrl must be non-null.
      return mUrl.equals(bOther.mUrl);
    }
    return false;
  }

  /**
   * Sets the content type, it must be of form type/subtype
   * 
   * @param type
   *        - the type
   */
  public void setContentType(String type) {
    // A null type is ignored and the previous value kept, starting from "".
    if (type != null) {
      mContentType = type;
    }
  }

  /**
   * Gets the content type
   * 
   * @return type
   */
  public String getContentType() {
    return mContentType;
  }

  /**
   * Add mMeta refresh tags limit to 2
   * 
   * @param m
   *        - meta
   */
  public void addMetaRefresh(MetaRefresh m) {
    if (mMetaRefresh == null) {
      mMetaRefresh = new ArrayList();
    }
    if (mMetaRefresh.size() < 2) {
      mMetaRefresh.add(m);
    } else {
      logger
          .debug("Meta Refresh tag limit of 2 exceeded, ignoring "
              + m);
    }
  }

  /**
   * Return a collection of the MetaRefresh objects for searching through
   * 
   * @return collection - view of the refreshes
   */
  public List<MetaRefresh> getMetaRefreshes() {
    if (mMetaRefresh == null) {
      return new ArrayList();
    }

    return mMetaRefresh;
  }

  @Override
  public int hashCode() {
    return mUrl.hashCode();
  }

  /**
   * Get the redirect href if one exists
   * 
   * @return String
   */
  public String getRedirect() {
    return mRedirect;
  }

  public String getDisplayRedirect() {
    return DisplayURL.makeDisplayUrl(mRedirect);
  }

  /**
   * set the redirect href if one exists
   * 
   * @param nRedirect
   */
  public void setRedirect(String nRedirect) {
    mRedirect = nRedirect;
  }

  /**
   * sets the html content
   * 
   * @param contents
   *        - string of the html
   */
  public void setContent(String contents) {
    mContent = contents;
  }

  /**
   * Gets the full html if any.
   * 
   * @return String
   */
  public String getContent() {
    return mContent;
  }

  /**
   * Get a list of all x-robots-tags on this page.
   * 
   * @return List
   */
  public List getXRobotsTags() {
    if (mXRobotsTags == null) {
      return new ArrayList();
    }

    return mXRobotsTags;
  }

  /**
   * Set number of words
   * 
   * @param words
   *        - number of words
   */
  public void setWordCount(int words) {
    mWordCount = words;
  }

  /**
   * get number of words
   * 
   * @return int
   */
  public int getWordCount() {
    return mWordCount;
  }

  /**
   * get text to html ratio
   * 
   * @return float
   */
  public float getTextToHtmlRatio() {
    return mTextToHTMLRatio;
  }

  /**
   * Set the ratio
   * 
   * @param ratio
   */
  public void setTextToHtmlRatio(float ratio) {
    mTextToHTMLRatio = ratio;
  }

  /**
   * Set this url total crawl count
   * 
   * @param c
   *        - count
   */
  public void setCrawlCount(int c) {
    mCrawlCount = c;
  }

  /**
   * get this urls crawl count
   * 
   * @return int count
   */
  public int getCrawlCount() {
    return mCrawlCount;
  }

  /**
   * @return Returns the redirectCount.
   */
  public int getRedirectCount() {
    return mRedirectCount;
  }

  public void putCustomMatch(int matcherIndex, int count) {
    if (mCustomMatches == null) {
      mCustomMatches = new HashMap();
    }
    // The int key is boxed to Integer, and getCustomMatch looks it up the same way.
    mCustomMatches.put(matcherIndex, count);
  }

  public int getCustomMatch(int matcherIndex) {

    // An unknown matcher index and a stored count of 0 both give 0.
    int result = 0;
    if (mCustomMatches != null) {
      Integer r = (Integer) mCustomMatches.get(matcherIndex);
      if (r != null) {
        result = r;
      }
    }
    return result;
  }

  /**
   * Get the full relnext URL
   * 
   * @return String
   */
  public String getRelNext() {
    return mRelNext;
  }

  public String getDisplayRelNext() {
    return DisplayURL.makeDisplayUrl(mRelNext);
  }

  /**
   * set the relnext URL
   * 
   * @param relnext
   */
  public void setRelNext(String relnext) {
    mRelNext = relnext;
  }

  /**
   * Get the full relprev URL
   * 
   * @return String
   */
  public String getRelPrev() {
    return mRelPrev;
  }

  public String getDisplayRelPrev() {
    return DisplayURL.makeDisplayUrl(mRelPrev);
  }

  /**
   * set the relprev URL
   * 
   * @param relprev
   */
  public void setRelPrev(String relprev) {
    mRelPrev = relprev;
  }

  /**
   * Was crawled in escaped fragment form
   */
  public void setCrawlInEscapedFragmentForm(boolean inEscapedForm) {
    mCrawlInEscapedFragmentForm = inEscapedForm;
  }

  /**
   * Was crawled in escaped fragment form
   */
  public boolean isCrawlInEscapedFragmentForm() {
    return mCrawlInEscapedFragmentForm;
  }

  public String getMatchedRobotsTxtLine() {
    return mMatchedRobotsTxtLine;
  }

  public void setMatchedRobotsTxtLine(String mMatchedRobotsTxtLine) {
    this.mMatchedRobotsTxtLine = mMatchedRobotsTxtLine;
  }

  /**
   * @return true if the meta http-equiv = fragment, content = !
   */
  public boolean hasEscapedFragmentMeta() {
    List metaList = getMeta();
    boolean has = false;

    for (Iterator it = metaList.iterator(); it.hasNext();) {
      Meta meta = (Meta) it.next();
      // Both name and content are compared case-insensitively and must both match, name "fragment"
      // and content "!".
      if ("fragment".equalsIgnoreCase(meta.getName())
          && "!".equalsIgnoreCase(meta.getContent())) {
        has = true;
        break;
      }
    }
    return has;
  }

  public Map getCustomExtraction() {
    // Only the map is copied; the value lists are shared, so changing a returned list changes the
    // stored extraction.
    Map rc = new HashMap();
    Set entires = mCustomExtraction.entrySet();
    for (Iterator i = entires.iterator(); i.hasNext();) {
      Map.Entry current = (Map.Entry) i.next();
      rc.put(current.getKey(), current.getValue());
    }
    return rc;
  }

  public void setCustomExtraction(Map mExtractions) {
    // The whole map is replaced. Every value must be a Collection, and each one is copied into a
    // new ArrayList that transformList can later clear and refill.
    HashMap e = new HashMap();
    Set set = mExtractions.entrySet();
    for (Iterator i = set.iterator(); i.hasNext();) {
      Map.Entry current = (Map.Entry) i.next();
      List val = new ArrayList((Collection) current.getValue());
      e.put(current.getKey(), val);
    }
    mCustomExtraction = e;
  }

  /**
   * This method will check this page for a valid self canonical and return
   * true if it has one.
   * 
   * @return true if it has a self canonical.
   */
  public boolean hasSelfCanonical() {

    List canonicalLinks = getCanonicalLinks();
    // A page with no HTML canonical starts as self-canonical. Any canonical link, the header one
    // included, then decides. The loop stops at the first destination equal to the URL. Example:
    // URL A with header A and HTML B gives true. URL A with only HTML B gives false. URL A with no
    // canonicals at all gives true.
    boolean hasSelf = getCanonicals().isEmpty();
    for (Iterator it = canonicalLinks.iterator(); it.hasNext();) {
      CanonicalLink canonicalLink = (CanonicalLink) it.next();
      hasSelf = getUrl().equals(canonicalLink.getEncodedDestination());
      if (hasSelf) {
        break;
      }
    }
    return hasSelf;
  }

  public boolean isRelPrevEmpty() {
    // mRelPrev is "" from the constructor or readObject unless a caller sets it otherwise.
    return mRelPrev.isEmpty();
  }

  public String getHttpHeaderCanonicalRaw() {
    return mHttpHeaderCanonical;
  }

  @Override
  public String toString() {
    return "SpideredURL [mEncoded=" + mUrl + ", mDisplay=" + displayUrl
        + "]";
  }

  private static void transformList(List list, StringPool pool) {
    if (null == list) {
      return;
    }
    // Copy first, then clear: the same list object is refilled rather than replaced. The list must
    // be modifiable and hold only Strings.
    List tmp = new ArrayList(list);
    list.clear();
    for (Iterator i = tmp.iterator(); i.hasNext();) {
      list.add(pool.intern((String) i.next()));
    }
  }

  public void setGaUrlMetrics(GAUrlMetrics gaUrlMetrics) {
    mGaUrlMetrics = gaUrlMetrics;
  }

  public GAUrlMetrics getGaUrlMetrics() {
    return mGaUrlMetrics;
  }

  public void setGscUrlMetrics(GSCUrlMetrics mGscUrlMetrics) {
    this.mGscUrlMetrics = mGscUrlMetrics;
  }
  
  public GSCUrlMetrics getGscUrlMetrics() {
    return this.mGscUrlMetrics;
  }

  public void setBlockedByRobotsTxt(boolean blockedByRobotsTxt) {
    mBlockedByRobotsTxt = blockedByRobotsTxt;
  }

  public boolean isBlockedByRobotsTxt() {
    return mBlockedByRobotsTxt;
  }

  public void addHreflang(Hreflang hreflang) {
    ensureHreflangData();
    mHreflangData.addHtmlHreflang(hreflang);
  }

  public void addHreflangSecondary(Hreflang hreflang) {
    ensureHreflangData();
    mHreflangData.addHttpHreflang(hreflang);
  }

  public List<Hreflang> getHreflangLinks() {
    if (mHreflangData == null) {
      return HreflangData.emptyList();
    }
    // Returns the HTTP header set filled by addHreflangSecondary; getHreflangAlternates returns
    // the HTML set.
    return mHreflangData.getHttpHreflangs();

  }

  public List<Hreflang> getHreflangAlternates() {
    if (mHreflangData == null) {
      return HreflangData.emptyList();
    } else {
      return mHreflangData.getHtmlHreflangs();
    }
  }

  public List<Hreflang> getHreflangUnique() {
    if (mHreflangData == null) {
      return HreflangData.emptyList();
    } else {
      return mHreflangData.getAllHreflangs();
    }
  }

  public void setLoadedResources(List resources) {
    mLoadedResources = resources;
  }

  public List<SpiderURL> getLoadedResources() {
    if (mLoadedResources == null) {
      // Callers get a read-only view. The setter keeps the caller's list itself, so later changes
      // to that list show through this view.
      return Collections.unmodifiableList(Collections.emptyList());
    } else {
      return Collections.unmodifiableList(mLoadedResources);
    }
  }

  private void ensureHreflangData() {
    if (mHreflangData == null) {
      mHreflangData = new HreflangData();
    }
  }

  /*
   * Fix up fields for older serialized rows
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    // Must run first to fill the non-transient fields. Fields missing from older serialized rows
    // arrive as null and are defaulted below.
    stream.defaultReadObject();

    // Fix nulls in strings
    if (mHttpHeaderCanonical == null) {
      mHttpHeaderCanonical = "";
    }
    if (mRelNext == null) {
      mRelNext = "";
    }
    if (mRelPrev == null) {
      mRelPrev = "";
    }
    // displayUrl is transient and rebuilt here. results is not restored, so it stays null until
    // setResults is called.
    displayUrl = DisplayURL.makeDisplayUrl(mUrl);

    if (mMatchedRobotsTxtLine == null) {
      mMatchedRobotsTxtLine = "";
    }

    // Legacy content is converted only when the row has no list-valued extraction of its own.
    if (mCustomExtraction == null) {
      mCustomExtraction = new HashMap();

      // Convert the legacy single value content
      if (mCustomExtractionContent != null) {
        Map temp = new HashMap();
        Set entrySet = mCustomExtractionContent.entrySet();
        for (Iterator i = entrySet.iterator(); i.hasNext();) {
          Map.Entry current = (Map.Entry) i.next();
          // Each legacy single value becomes a one-element list. For example, key 3 mapped to "x"
          // becomes key 3 mapped to ["x"].
          List list = Arrays.asList((String) current.getValue());
          temp.put(current.getKey(), list);
        }
        // Arrays.asList gives fixed-size lists. setCustomExtraction copies them into ArrayLists,
        // which transformList needs because it calls clear().
        setCustomExtraction(temp);
      }
    }

    // blank out
    mCustomExtractionContent = null;
  }
}
