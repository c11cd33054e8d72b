/*
 * Holds the crawl settings as one serializable bean. initDefaults writes a default into every
 * non-transient field; the constructor and resetToLimitedDefaults build on it, and plain setters
 * and getters each read or write one field. Many getters further down are second names for the
 * same fields, so several names can return one value. A custom readObject rebuilds an instance
 * field by field from a stream, taking a default for any field the stream lacks and clamping the
 * thread count. The render window is held both as a RenderWindowSize constant and as its
 * Dimension, and setRenderWindowSize keeps the two in step.
 */
package seo.spider.config;

import java.awt.Dimension;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

public class SpiderCrawlConfig implements Serializable {
   /**
    * Must stay unchanged for saved configs to load; a stream whose class descriptor lacks a field
    * still loads, because readObject supplies that field's default.
    */
   private static final long serialVersionUID = 1L;
   /**
    * Assigned in the static block at the end of the class, which runs before any constructor or
    * readObject can use it; it is also the fallback in findRenderWindowSize.
    */
   private static final RenderWindowSize defaultRenderWindowSize;
   private static final Boolean defaultRenderWindowRotate;
   private boolean mCheckImages;
   private boolean mCheckCSS;
   private boolean mCheckJavaScript;
   private boolean mCheckExternalLinks;
   private boolean mFollowInternalNoFollow;
   private boolean mfollowExternalNoFollow;
   private boolean mIgnoreRobots;
   private boolean mLimitSearchTotal;
   /**
    * Read together with mLimitSearchTotal. The number is kept while the flag is off, and the two
    * have separate setters, so the default of 500 sits unused until the flag is set.
    */
   private int mSearchTotalLimit;
   private boolean mLimitSearchDepth;
   /**
    * Defaults to 0 with mLimitSearchDepth off; setCrawlDepth is the one method that sets both at
    * once.
    */
   private int mSearchDepthLimit;
   /**
    * setMaxThreads stores any int, but readObject clamps the restored value to 1 through 200.
    */
   private int mMaxThreads;
   private boolean mCheckSWF;
   private boolean mCheckLinksOutsideFolder;
   private boolean mAllowCookies;
   private int mResponseTimeoutInSeconds;
   private boolean mRequestAuthentication;
   private int mMax5xxRetries;
   private boolean mPauseOnHighMemoryUsage;
   private boolean mAlwaysFollowRedirects;
   private boolean mRespectNoindex;
   private boolean mRespectCanonical;
   private int mMaxRedirects;
   private boolean mLimitMaxURLLength;
   private int mMaxURLLength;
   private boolean mLimitMaxFolderDepth;
   private int mMaxFolderDepth;
   private boolean mLimitMaxNumQueryStrings;
   private int mMaxNumQueryStrings;
   private boolean mCrawlCanonicals;
   private boolean mShowInternalBlockedByRobots;
   private boolean mShowExternalBlockedByRobots;
   private boolean mExtractImgSrcSet;
   private boolean mCrawlRelNextPrev;
   private boolean mRespectRelNextPrev;
   /**
    * Defaults to AJAX; getMode and four other getters further down return this same value.
    */
   private CrawlerMode mCrawlerMode;
   /**
    * Milliseconds, default 5000, i.e. five seconds; the response timeout, by contrast, is held in
    * seconds.
    */
   private long mAjaxTimeoutMillis;
   /**
    * Dimension form of mRenderWindowSizeData; getWindowSize and getRenderWindowDimension read this
    * one, not the enum.
    */
   private Dimension mRenderWindowSize;
   /**
    * Boxed Boolean. getWindowSize unboxes it to decide whether to swap width and height, and
    * setRenderWindowRotated boxes its primitive argument.
    */
   private Boolean mRenderWindowRotate;
   private boolean mAllowRenderScreenShots;
   private boolean mExtractHreflang;
   private boolean mCrawlHreflang;
   private boolean mAllowBlobUrls;
   /**
    * Enum form of the render window; setRenderWindowSize and initDefaults set it together with
    * mRenderWindowSize.
    */
   private RenderWindowSize mRenderWindowSizeData;
   /**
    * Transient, so it is not written to the stream and readObject never sets it: a restored config
    * has it false. initDefaults does not touch it either, so a reset keeps the current value.
    */
   private transient boolean mListMode;
   /**
    * Transient like mListMode, with the same effect: false after a load, and unchanged by a reset.
    */
   private transient boolean mNormalizeUrls;

   /**
    * With loadDefaults true the plain defaults stay. With false, resetToLimitedDefaults runs
    * initDefaults a second time and switches the total limit on, so new SpiderCrawlConfig(false)
    * reports isLimitSearchTotal() true with getSearchTotalLimit() 500.
    */
   public SpiderCrawlConfig(boolean loadDefaults) {
      this.initDefaults();
      if (!loadDefaults) {
         this.resetToLimitedDefaults();
      }

   }

   /**
    * Overwrites every non-transient field, so it serves both as the constructor body and as the
    * reset. readObject repeats these defaults as fallbacks, so a changed default has to be made in
    * both places.
    */
   private void initDefaults() {
      this.mCheckCSS = true;
      this.mCheckImages = true;
      this.mCheckJavaScript = true;
      this.mCheckSWF = true;
      this.mCheckExternalLinks = true;
      this.mFollowInternalNoFollow = false;
      this.mfollowExternalNoFollow = false;
      this.mIgnoreRobots = false;
      this.mLimitSearchDepth = false;
      this.mSearchDepthLimit = 0;
      this.mLimitSearchTotal = false;
      this.mSearchTotalLimit = 500;
      this.mMaxThreads = 5;
      this.mCheckLinksOutsideFolder = true;
      this.mAllowCookies = false;
      this.mResponseTimeoutInSeconds = 20;
      this.mRequestAuthentication = true;
      this.mMax5xxRetries = 0;
      this.mPauseOnHighMemoryUsage = true;
      this.mAlwaysFollowRedirects = false;
      this.mRespectNoindex = false;
      this.mRespectCanonical = false;
      this.mMaxRedirects = 5;
      this.mLimitMaxURLLength = false;
      this.mMaxURLLength = 115;
      this.mLimitMaxFolderDepth = false;
      this.mMaxFolderDepth = 5;
      this.mLimitMaxNumQueryStrings = false;
      this.mMaxNumQueryStrings = 5;
      this.mCrawlCanonicals = true;
      this.mShowInternalBlockedByRobots = true;
      this.mShowExternalBlockedByRobots = false;
      this.mExtractImgSrcSet = false;
      this.mCrawlRelNextPrev = false;
      this.mRespectRelNextPrev = false;
      this.mCrawlerMode = CrawlerMode.AJAX;
      this.mAjaxTimeoutMillis = 5000L;
      // Taken from the same enum constant that the last line of this method stores, so the two
      // render window fields agree from the start.
      this.mRenderWindowSize = defaultRenderWindowSize.getDimension();
      this.mRenderWindowRotate = defaultRenderWindowRotate;
      this.mAllowRenderScreenShots = true;
      this.mExtractHreflang = true;
      this.mCrawlHreflang = false;
      this.mAllowBlobUrls = false;
      this.mRenderWindowSizeData = defaultRenderWindowSize;
   }

   /**
    * Reads through GetField rather than defaultReadObject so that each field can fall back to a
    * value when the stream holds none; the fallbacks match initDefaults. Checked exceptions from
    * readFields leave through rethrow, because the method declares none.
    */
   private void readObject(ObjectInputStream s) {
      try {
         ObjectInputStream.GetField fields = s.readFields();
         this.mCheckCSS = fields.get("mCheckCSS", true);
         this.mCheckImages = fields.get("mCheckImages", true);
         this.mCheckJavaScript = fields.get("mCheckJavaScript", true);
         this.mCheckSWF = fields.get("mCheckSWF", true);
         this.mCheckExternalLinks = fields.get("mCheckExternalLinks", true);
         this.mFollowInternalNoFollow = fields.get("mFollowInternalNoFollow", false);
         this.mfollowExternalNoFollow = fields.get("mfollowExternalNoFollow", false);
         this.mIgnoreRobots = fields.get("mIgnoreRobots", false);
         this.mLimitSearchDepth = fields.get("mLimitSearchDepth", false);
         this.mSearchDepthLimit = fields.get("mSearchDepthLimit", 0);
         this.mLimitSearchTotal = fields.get("mLimitSearchTotal", false);
         this.mSearchTotalLimit = fields.get("mSearchTotalLimit", 500);
         // Clamped with readClampedInt. For example, a stored 500 becomes 200, a stored 0 becomes
         // 1, and a stream without the field gives 5.
         this.mMaxThreads = this.readClampedInt(fields, "mMaxThreads", 1, 200, 5);
         this.mCheckLinksOutsideFolder = fields.get("mCheckLinksOutsideFolder", true);
         this.mAllowCookies = fields.get("mAllowCookies", false);
         this.mResponseTimeoutInSeconds = fields.get("mResponseTimeoutInSeconds", 20);
         this.mRequestAuthentication = fields.get("mRequestAuthentication", true);
         this.mMax5xxRetries = fields.get("mMax5xxRetries", 0);
         this.mPauseOnHighMemoryUsage = fields.get("mPauseOnHighMemoryUsage", true);
         this.mAlwaysFollowRedirects = fields.get("mAlwaysFollowRedirects", false);
         this.mRespectNoindex = fields.get("mRespectNoindex", false);
         this.mRespectCanonical = fields.get("mRespectCanonical", false);
         this.mMaxRedirects = fields.get("mMaxRedirects", 5);
         this.mLimitMaxURLLength = fields.get("mLimitMaxURLLength", false);
         this.mMaxURLLength = fields.get("mMaxURLLength", 115);
         this.mLimitMaxFolderDepth = fields.get("mLimitMaxFolderDepth", false);
         this.mMaxFolderDepth = fields.get("mMaxFolderDepth", 5);
         this.mLimitMaxNumQueryStrings = fields.get("mLimitMaxNumQueryStrings", false);
         this.mMaxNumQueryStrings = fields.get("mMaxNumQueryStrings", 5);
         this.mCrawlCanonicals = fields.get("mCrawlCanonicals", true);
         this.mShowInternalBlockedByRobots = fields.get("mShowInternalBlockedByRobots", true);
         this.mShowExternalBlockedByRobots = fields.get("mShowExternalBlockedByRobots", false);
         this.mExtractImgSrcSet = fields.get("mExtractImgSrcSet", false);
         this.mCrawlRelNextPrev = fields.get("mCrawlRelNextPrev", false);
         this.mRespectRelNextPrev = fields.get("mRespectRelNextPrev", false);
         // GetField returns object-typed fields as Object, so the enum and the two classes below
         // need casts.
         this.mCrawlerMode = (CrawlerMode)fields.get("mCrawlerMode", CrawlerMode.AJAX);
         this.mAjaxTimeoutMillis = fields.get("mAjaxTimeoutMillis", 5000L);
         this.mRenderWindowSize = (Dimension)fields.get("mRenderWindowSize", defaultRenderWindowSize.getDimension());
         this.mRenderWindowRotate = (Boolean)fields.get("mRenderWindowRotate", defaultRenderWindowRotate);
         this.mAllowRenderScreenShots = fields.get("mAllowRenderScreenShots", true);
         this.mExtractHreflang = fields.get("mExtractHreflang", true);
         this.mCrawlHreflang = fields.get("mCrawlHreflang", false);
         this.mAllowBlobUrls = fields.get("mAllowBlobUrls", false);
         // Must come after mRenderWindowSize is set. For a stream without the enum field, the
         // fallback is then the constant whose Dimension equals the restored one, or
         // GOOGLEBOT_DESKTOP if none does. Placed earlier, it would match against a null Dimension
         // and always yield the default.
         this.mRenderWindowSizeData = (RenderWindowSize)fields.get("mRenderWindowSizeData", findRenderWindowSize(this.mRenderWindowSize));
      } catch (Throwable thrown) {
         // Passes the original throwable on unchanged, checked or not, without wrapping it.
         throw rethrow(thrown);
      }
   }

   /**
    * Takes the stored value, or defaultValue if the field is absent, then caps it at max before
    * lifting it to at least min. For example, with min 1 and max 200, a stored 300 gives 200 and a
    * stored -4 gives 1.
    */
   private int readClampedInt(ObjectInputStream.GetField fields, String key, int min, int max, int defaultValue) {
      try {
         return Math.max(Math.min(fields.get(key, defaultValue), max), min);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Discards every non-transient setting, not just the limit, and then switches the 500 URL total
    * limit on. Being final, it cannot be overridden, so subclasses cannot change what the
    * constructor runs through it.
    */
   public final void resetToLimitedDefaults() {
      this.initDefaults();
      // Only the switch changes; the limit value stays at the 500 that initDefaults just wrote.
      this.setLimitSearchTotal(true);
   }

   public void setCheckImages(boolean checkImages) {
      this.mCheckImages = checkImages;
   }

   public boolean isCheckImages() {
      return this.mCheckImages;
   }

   public void setCheckCSS(boolean checkCSS) {
      this.mCheckCSS = checkCSS;
   }

   public boolean isCheckCSS() {
      return this.mCheckCSS;
   }

   public void setCheckJavaScript(boolean checkjs) {
      this.mCheckJavaScript = checkjs;
   }

   public boolean isCheckJavaScript() {
      return this.mCheckJavaScript;
   }

   public void setCheckSWF(boolean checkSWF) {
      this.mCheckSWF = checkSWF;
   }

   public boolean isCheckSWF() {
      return this.mCheckSWF;
   }

   public void setCheckExternalLinks(boolean checkExternalLinks) {
      this.mCheckExternalLinks = checkExternalLinks;
   }

   /**
    * Reads mCheckExternalLinks, the field that setCheckExternalLinks writes; isAllowUnmatchedUrls
    * returns the same value.
    */
   public boolean isFollowExternalLinks() {
      return this.mCheckExternalLinks;
   }

   public void setCheckLinksOutsideFolder(boolean b) {
      this.mCheckLinksOutsideFolder = b;
   }

   /**
    * Reads mCheckLinksOutsideFolder, the field that setCheckLinksOutsideFolder writes.
    */
   public boolean isAllowMatchedOutsideSite() {
      return this.mCheckLinksOutsideFolder;
   }

   public void setFollowInternalNoFollow(boolean b) {
      this.mFollowInternalNoFollow = b;
   }

   public boolean isFollowInternalNofollow() {
      return this.mFollowInternalNoFollow;
   }

   public void setFollowExternalNoFollow(boolean b) {
      this.mfollowExternalNoFollow = b;
   }

   public boolean isFollowExternalNofollow() {
      return this.mfollowExternalNoFollow;
   }

   public void setIgnoreRobotsTxt(boolean ignoreRobots) {
      this.mIgnoreRobots = ignoreRobots;
   }

   public boolean isIgnoreRobots() {
      return this.mIgnoreRobots;
   }

   /**
    * Final because resetToLimitedDefaults calls it while the constructor is still running.
    */
   public final void setLimitSearchTotal(boolean isLimited) {
      this.mLimitSearchTotal = isLimited;
   }

   public boolean isLimitSearchTotal() {
      return this.mLimitSearchTotal;
   }

   public void setSearchTotalLimit(int searchLimit) {
      this.mSearchTotalLimit = searchLimit;
   }

   public int getSearchTotalLimit() {
      return this.mSearchTotalLimit;
   }

   public void setLimitSearchDepth(boolean isLimited) {
      this.mLimitSearchDepth = isLimited;
   }

   public boolean isLimitSearchDepth() {
      return this.mLimitSearchDepth;
   }

   public void setSearchDepthLimit(int searchLimit) {
      this.mSearchDepthLimit = searchLimit;
   }

   public int getSearchDepthLimit() {
      return this.mSearchDepthLimit;
   }

   /**
    * Stores the value as given, since only readObject clamps. A value outside 1 to 200 therefore
    * comes back changed after a save and load: for example, 300 returns as 200.
    */
   public void setMaxThreads(int threads) {
      this.mMaxThreads = threads;
   }

   /**
    * Reads mMaxThreads, the value that setMaxThreads writes.
    */
   public int getThreadCount() {
      return this.mMaxThreads;
   }

   public void setAllowCookies(boolean b) {
      this.mAllowCookies = b;
   }

   public boolean isCookiesEnabled() {
      return this.mAllowCookies;
   }

   /**
    * Seconds, default 20, unlike mAjaxTimeoutMillis, which is held in milliseconds.
    */
   public void setResponseTimeoutInSeconds(int timeoutInSeconds) {
      this.mResponseTimeoutInSeconds = timeoutInSeconds;
   }

   public int getResponseTimeout() {
      return this.mResponseTimeoutInSeconds;
   }

   /**
    * Writes mRequestAuthentication; isRequestAuthentication and isStandardsAuthAllowed both read
    * it.
    */
   public void setStandardsAuthAllowed(boolean b) {
      this.mRequestAuthentication = b;
   }

   public boolean isRequestAuthentication() {
      return this.mRequestAuthentication;
   }

   /**
    * Returns the 5xx retry count, which setMax5xxRetries writes; the default is 0.
    */
   public int getMaxRetries() {
      return this.mMax5xxRetries;
   }

   public void setMax5xxRetries(int max5xxRetries) {
      this.mMax5xxRetries = max5xxRetries;
   }

   public boolean isPauseOnHighMemory() {
      return this.mPauseOnHighMemoryUsage;
   }

   public void setPauseOnHighMemoryUsage(boolean pauseOnHighMemoryUsage) {
      this.mPauseOnHighMemoryUsage = pauseOnHighMemoryUsage;
   }

   public void setFollowRedirects(boolean alwaysFollowRedirects) {
      this.mAlwaysFollowRedirects = alwaysFollowRedirects;
   }

   public boolean shouldFollowRedirects() {
      return this.mAlwaysFollowRedirects;
   }

   public void setRespectNoindex(boolean respectNoindex) {
      this.mRespectNoindex = respectNoindex;
   }

   public boolean isRespectNoindex() {
      return this.mRespectNoindex;
   }

   public void setRespectCanonical(boolean b) {
      this.mRespectCanonical = b;
   }

   public boolean isRespectCanonical() {
      return this.mRespectCanonical;
   }

   public int getMaxRedirects() {
      return this.mMaxRedirects;
   }

   public void setMaxRedirects(int mMaxRedirects) {
      this.mMaxRedirects = mMaxRedirects;
   }

   /**
    * Only the switch; the length itself, default 115, is set by setMaxUriLength and is kept while
    * the switch is off.
    */
   public void setMaxUriLengthEnabled(boolean limitMaxURLLength) {
      this.mLimitMaxURLLength = limitMaxURLLength;
   }

   public boolean isLimitUrlLength() {
      return this.mLimitMaxURLLength;
   }

   public int getMaxUrlLength() {
      return this.mMaxURLLength;
   }

   public void setMaxUriLength(int maxURLLength) {
      this.mMaxURLLength = maxURLLength;
   }

   /**
    * Switch paired with setMaxFolderDepth; the depth, default 5, is kept while the switch is off.
    */
   public void setMaxFolderDepthEnabled(boolean limitMaxFolderDepth) {
      this.mLimitMaxFolderDepth = limitMaxFolderDepth;
   }

   public boolean isLimitPathDepth() {
      return this.mLimitMaxFolderDepth;
   }

   public int getMaxFolderDepth() {
      return this.mMaxFolderDepth;
   }

   public void setMaxFolderDepth(int maxFolderDepth) {
      this.mMaxFolderDepth = maxFolderDepth;
   }

   /**
    * Switch paired with setMaxQueryStrings; the count, default 5, is kept while the switch is off.
    */
   public void setMaxQueryStringsEnabled(boolean limitMaxNumQueryStrings) {
      this.mLimitMaxNumQueryStrings = limitMaxNumQueryStrings;
   }

   public boolean isLimitQueryParams() {
      return this.mLimitMaxNumQueryStrings;
   }

   public int getMaxQueryParams() {
      return this.mMaxNumQueryStrings;
   }

   public void setMaxQueryStrings(int maxNumQueryStrings) {
      this.mMaxNumQueryStrings = maxNumQueryStrings;
   }

   public boolean isCrawlCanonicals() {
      return this.mCrawlCanonicals;
   }

   public void setCrawlCanonicals(boolean crawlCanonicals) {
      this.mCrawlCanonicals = crawlCanonicals;
   }

   public boolean isShowInternalBlockedByRobots() {
      return this.mShowInternalBlockedByRobots;
   }

   public boolean isShowExternalBlockedByRobots() {
      return this.mShowExternalBlockedByRobots;
   }

   public void setShowInternalBlockedByRobots(boolean showInternalBlockedByRobots) {
      this.mShowInternalBlockedByRobots = showInternalBlockedByRobots;
   }

   public void setShowExternalBlockedByRobots(boolean showExternalBlockedByRobots) {
      this.mShowExternalBlockedByRobots = showExternalBlockedByRobots;
   }

   public boolean isExtractImgSrcSet() {
      return this.mExtractImgSrcSet;
   }

   public void setExtractImgSrcSet(boolean extractImgSrcSet) {
      this.mExtractImgSrcSet = extractImgSrcSet;
   }

   public boolean isCrawlRelNextPrev() {
      return this.mCrawlRelNextPrev;
   }

   public void setCrawlRelNextPrev(boolean crawlRelNextPrev) {
      this.mCrawlRelNextPrev = crawlRelNextPrev;
   }

   public boolean isRespectRelNextPrev() {
      return this.mRespectRelNextPrev;
   }

   public void setRespectRelNextPrev(boolean respectRelNextPrev) {
      this.mRespectRelNextPrev = respectRelNextPrev;
   }

   public CrawlerMode getCrawlerMode() {
      return this.mCrawlerMode;
   }

   public void setCrawlerMode(CrawlerMode crawlerMode) {
      this.mCrawlerMode = crawlerMode;
   }

   public long getAjaxTimeout() {
      return this.mAjaxTimeoutMillis;
   }

   public void setAjaxTimeout(long ajaxTimeoutMillis) {
      this.mAjaxTimeoutMillis = ajaxTimeoutMillis;
   }

   /**
    * Unrotated size as stored; use getWindowSize for the size with rotation applied.
    */
   public Dimension getRenderWindowDimension() {
      return this.mRenderWindowSize;
   }

   public RenderWindowSize getRenderWindowSize() {
      return this.mRenderWindowSizeData;
   }

   /**
    * When not rotated it returns the stored Dimension object itself. When rotated it returns a new
    * one with width and height swapped: for example, a 1024x768 size becomes 768x1024.
    */
   public Dimension getWindowSize() {
      Dimension dimension = this.mRenderWindowSize;
      if (this.mRenderWindowRotate) {
         dimension = new Dimension(this.mRenderWindowSize.height, this.mRenderWindowSize.width);
      }

      return dimension;
   }

   /**
    * Derives the Dimension from the same constant, so getRenderWindowSize and
    * getRenderWindowDimension always describe one size after this call.
    */
   public void setRenderWindowSize(RenderWindowSize renderWindowSize) {
      this.mRenderWindowSizeData = renderWindowSize;
      this.mRenderWindowSize = renderWindowSize.getDimension();
   }

   public Boolean isRenderWindowRotated() {
      return this.mRenderWindowRotate;
   }

   /**
    * The primitive argument is boxed into mRenderWindowRotate, which getWindowSize reads on its
    * next call.
    */
   public void setRenderWindowRotated(boolean renderWindowRotate) {
      this.mRenderWindowRotate = renderWindowRotate;
   }

   public boolean isScreenshotsEnabled() {
      return this.mAllowRenderScreenShots;
   }

   public void setScreenshotsEnabled(boolean allowRenderScreenShots) {
      this.mAllowRenderScreenShots = allowRenderScreenShots;
   }

   public void setExtractHreflang(boolean b) {
      this.mExtractHreflang = b;
   }

   public boolean isExtractHreflang() {
      return this.mExtractHreflang;
   }

   public void setCrawlHreflang(boolean b) {
      this.mCrawlHreflang = b;
   }

   public boolean isCrawlHreflang() {
      return this.mCrawlHreflang;
   }

   public boolean isAllowBlobUrls() {
      return this.mAllowBlobUrls;
   }

   // The same settings under the names their other callers use. The limit setters taking an int
   // set the limit itself; those taking a boolean switch the limit on or off. The free version's
   // 500 URL cap is the total limit switched on, so setting a number never lifts it.

   public void setLimitSearchTotal(int searchLimit) {
      // Changes only the number; the switch keeps its state. For example, after new
      // SpiderCrawlConfig(false), calling setLimitSearchTotal(1000) leaves the limit on at 1000.
      this.setSearchTotalLimit(searchLimit);
   }

   public void setLimitSearchTotalEnabled(boolean isLimited) {
      this.setLimitSearchTotal(isLimited);
   }

   public boolean isLimitSearchTotalEnabled() {
      return this.isLimitSearchTotal();
   }

   /**
    * Second name for isLimitSearchTotal; getMaxUrls below likewise returns getSearchTotalLimit.
    */
   public boolean isMaxUrlsEnabled() {
      return this.isLimitSearchTotal();
   }

   public int getLimitSearchTotal() {
      return this.getSearchTotalLimit();
   }

   public int getMaxUrls() {
      return this.getSearchTotalLimit();
   }

   /**
    * Only the number; compare setCrawlDepth, which also switches the depth limit on.
    */
   public void setLimitSearchDepth(int searchLimit) {
      this.setSearchDepthLimit(searchLimit);
   }

   public void setLimitSearchDepthEnabled(boolean isLimited) {
      this.setLimitSearchDepth(isLimited);
   }

   public boolean isLimitSearchDepthEnabled() {
      return this.isLimitSearchDepth();
   }

   public boolean isLimitDepth() {
      return this.isLimitSearchDepth();
   }

   public int getLimitSearchDepth() {
      return this.getSearchDepthLimit();
   }

   public int getMaxDepth() {
      return this.getSearchDepthLimit();
   }

   /**
    * Limits the crawl to the given depth, switching the depth limit on. List mode sets 0, so only
    * the listed URLs are crawled.
    */
   public void setCrawlDepth(int depth) {
      // The two calls write separate fields, so their order does not matter; the depth is stored
      // without any range check.
      this.setLimitSearchDepth(true);
      this.setSearchDepthLimit(depth);
   }

   public boolean isMaxUriLengthEnabled() {
      return this.isLimitUrlLength();
   }

   public int getMaxUriLength() {
      return this.getMaxUrlLength();
   }

   public boolean isMaxFolderDepthEnabled() {
      return this.isLimitPathDepth();
   }

   public int getMaxPathDepth() {
      return this.getMaxFolderDepth();
   }

   public boolean isMaxQueryStringsEnabled() {
      return this.isLimitQueryParams();
   }

   public int getMaxQueryStrings() {
      return this.getMaxQueryParams();
   }

   /**
    * Applies rotation, because it delegates to getWindowSize.
    */
   public Dimension getScreenshotSize() {
      return this.getWindowSize();
   }

   public boolean isStoreCookiesEnabled() {
      return this.isCookiesEnabled();
   }

   /**
    * With cookies allowed, every cookie a site sets is kept; otherwise only those already sent.
    */
   public boolean isCookiePassThrough() {
      return this.isCookiesEnabled();
   }

   /**
    * URLs off the site pass the crawl filters only when external links are checked.
    */
   public boolean isAllowUnmatchedUrls() {
      return this.isFollowExternalLinks();
   }

   public boolean isCrawlImages() {
      return this.isCheckImages();
   }

   public boolean isCrawlCss() {
      return this.isCheckCSS();
   }

   public boolean isCrawlJavascript() {
      return this.isCheckJavaScript();
   }

   public boolean isCrawlFlash() {
      return this.isCheckSWF();
   }

   public boolean shouldParseHreflangHeaders() {
      return this.isExtractHreflang();
   }

   public boolean isStandardsAuthAllowed() {
      return this.isRequestAuthentication();
   }

   public boolean isIgnoreRobotsTxt() {
      return this.isIgnoreRobots();
   }

   // The crawler mode decides how links are normalised and rewritten and how URL lists are parsed.

   public CrawlerMode getMode() {
      return this.getCrawlerMode();
   }

   public CrawlerMode getRewriteSettings() {
      return this.getCrawlerMode();
   }

   public CrawlerMode getLinkResolveOptions() {
      return this.getCrawlerMode();
   }

   public CrawlerMode getUrlListParseSetting() {
      return this.getCrawlerMode();
   }

   public CrawlerMode getFileEncoding() {
      return this.getCrawlerMode();
   }

   /**
    * List mode is on while the URL list upload panel is active; the list panel writes the list
    * mode crawl settings (depth 0, redirects followed) with it, and a fresh spider-mode start turns
    * the list options off. It is session state only and not saved.
    */
   public void setListMode(boolean listMode) {
      this.mListMode = listMode;
   }

   public void setListOptionEnabled(boolean enabled) {
      // Enabling sets only the list mode flag, and the depth settings are left as the caller set
      // them.
      this.setListMode(enabled);
      // Turning the list options off drops the depth 0 limit the list panel switched on.
      if (!enabled) this.setLimitSearchDepth(false);
   }

   /**
    * setListOptionEnabled, setListScopeEnabled and setListFilterEnabled all write the one flag, so
    * the last call wins: setListScopeEnabled(true) followed by setListFilterEnabled(false) leaves
    * list mode off.
    */
   public void setListScopeEnabled(boolean enabled) {
      this.setListMode(enabled);
   }

   public void setListFilterEnabled(boolean enabled) {
      this.setListMode(enabled);
   }

   /**
    * Every URL read from a list is normalised whatever this says; kept with the list settings.
    */
   public void setNormalizeUrls(boolean normalizeUrls) {
      // Held in a transient field, so the value is lost when the config is saved and loaded.
      this.mNormalizeUrls = normalizeUrls;
   }

   /**
    * Scans the constants in declaration order and returns the first whose Dimension equals size by
    * width and height; with no match, or a null size, it returns GOOGLEBOT_DESKTOP.
    */
   private static RenderWindowSize findRenderWindowSize(Dimension size) {
      return Arrays.stream(RenderWindowSize.values()).filter((rws) -> {
         return rws.getDimension().equals(size);
      }).findFirst().orElse(defaultRenderWindowSize);
   }

   @Override
   public String toString() {
      // Uses the platform line separator, so each setting appears on its own line as name=value.
      String lineSep = System.getProperty("line.separator");
      return "SpiderCrawlConfig [" + lineSep + "mCheckImages=" + this.mCheckImages + lineSep + "mCheckCSS=" + this.mCheckCSS + lineSep + "mCheckJavaScript=" + this.mCheckJavaScript + lineSep + "mCheckExternalLinks=" + this.mCheckExternalLinks + lineSep + "mFollowInternalNoFollow=" + this.mFollowInternalNoFollow + lineSep + "mfollowExternalNoFollow=" + this.mfollowExternalNoFollow + lineSep + "mIgnoreRobots=" + this.mIgnoreRobots + lineSep + "mLimitSearchTotal=" + this.mLimitSearchTotal + lineSep + "mSearchTotalLimit=" + this.mSearchTotalLimit + lineSep + "mLimitSearchDepth=" + this.mLimitSearchDepth + lineSep + "mSearchDepthLimit=" + this.mSearchDepthLimit + lineSep + "mMaxThreads=" + this.mMaxThreads + lineSep + "mCheckSWF=" + this.mCheckSWF + lineSep + "mAllowCookies=" + this.mAllowCookies + lineSep + "mResponseTimeoutInSeconds=" + this.mResponseTimeoutInSeconds + lineSep + "mRequestAuthentication=" + this.mRequestAuthentication + lineSep + "max5xxRetries=" + this.mMax5xxRetries + lineSep + "mPauseOnHighMemoryUsage=" + this.mPauseOnHighMemoryUsage + lineSep + "mAlwaysFollowRedirects=" + this.mAlwaysFollowRedirects + lineSep + "mRespectNoindex=" + this.mRespectNoindex + lineSep + "mRespectCanonical=" + this.mRespectCanonical + lineSep + "mMaxRedirects=" + this.mMaxRedirects + lineSep + "mLimitMaxURLLength=" + this.mLimitMaxURLLength + lineSep + "mMaxURLLength=" + this.mMaxURLLength + lineSep + "mLimitMaxFolderDepth=" + this.mLimitMaxFolderDepth + lineSep + "mMaxFolderDepth=" + this.mMaxFolderDepth + lineSep + "mLimitMaxNumQueryStrings=" + this.mLimitMaxNumQueryStrings + lineSep + "mMaxNumQueryStrings=" + this.mMaxNumQueryStrings + lineSep + "mCrawlCanonicals=" + this.mCrawlCanonicals + lineSep + "mCrawlHreflang=" + this.mCrawlHreflang + lineSep + "mExtractHreflang=" + this.mExtractHreflang + lineSep + "mShowInternalBlockedByRobots=" + this.mShowInternalBlockedByRobots + lineSep + "mShowExternalBlockedByRobots=" + this.mShowExternalBlockedByRobots + lineSep + "mExtractImgSrcSet=" + this.mExtractImgSrcSet + lineSep + "mCrawlRelNextPrev=" + this.mCrawlRelNextPrev + lineSep + "mRespectRelNextPrev=" + this.mRespectRelNextPrev + lineSep + "mCrawlerMode=" + this.mCrawlerMode + lineSep + "mAjaxTimeoutMillis=" + this.mAjaxTimeoutMillis + lineSep + "mRenderWindowSize=" + this.mRenderWindowSize + lineSep + "mRenderWindowRotate=" + this.mRenderWindowRotate + lineSep + "mAllowRenderScreenShots=" + this.mAllowRenderScreenShots + lineSep + "mAllowBlobUrls=" + this.mAllowBlobUrls + lineSep + "mRenderWindowSizeData=" + this.mRenderWindowSizeData + "]";
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At the call sites T is inferred as RuntimeException, so the compiler requires no throws
      // clause. The unchecked cast does nothing at runtime, and the throwable keeps its real type.
      // Writing "throw rethrow(...)" at a call site tells the compiler that control ends there.
      throw (T)thrown;
   }

   static {
      // Runs once when the class initialises, ahead of any use in initDefaults, readObject or
      // findRenderWindowSize.
      defaultRenderWindowSize = RenderWindowSize.GOOGLEBOT_DESKTOP;
      defaultRenderWindowRotate = false;
   }
}
