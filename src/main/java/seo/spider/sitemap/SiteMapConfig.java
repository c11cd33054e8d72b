/*
 * Holds the options that decide which crawled URLs enter an XML sitemap and which tags each entry
 * carries. The private constructor gives every option a default, so instances come only from
 * create or createMinimal, and callers then adjust them through the setters. The two level maps
 * cover levels 0 to 5 and are returned live, so edits made through their getters change the
 * configuration itself. SiteMapWriter reads these options for every URL it considers.
 */
package seo.spider.sitemap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SiteMapConfig {
	
	//<lastmod>
	private boolean mIncludeLastMod = true;
	private SiteMapConfig$LastModMode mLastModMode = SiteMapConfig$LastModMode.SERVER_RESPONSE;
	/**
	 * Text written verbatim as lastmod when the mode is CUSTOM_DATE; it defaults to today's UTC
	 * date in yyyy-MM-dd form.
	 */
	private String mLastModeCustomDate;
	
	//<priority>
	private boolean mIncludePriority;
	/**
	 * Maps crawl level (Integer keys 0 to 5) to a Double priority; the writer clamps deeper levels
	 * to 5 before looking them up.
	 */
	private Map mLevelToPriority;
	
	//<changefreq>
	private boolean mIncludeChangeFrequency = true;
	private SiteMapConfig$ChangeFrequencyMode mChangeFrequencyMode = SiteMapConfig$ChangeFrequencyMode.SERVER_RESPONSE;
	/**
	 * Maps crawl level (Integer keys 0 to 5) to a ChangeFrequency; it is consulted only in LEVEL
	 * mode, and every level starts as DAILY.
	 */
	private Map mLevelToChangeFrequency;
	
	// Include noindex urls or not
	private boolean mIncludeNoindex;
	
	// Include canonicalised urls or not
	private boolean mIncludeCanonicalised;
	
	// Include paginated urls or not
	private boolean mIncludePaginated;
	
	//type of file URLs include to the sitemap file
	private boolean mIncludeHTML;
	private boolean mIncludePdfs;
	private boolean mIncludeImages;
	private boolean mIncludeNoindexImages;
	private boolean mIncludeOnlyRelevantImages;
	
	//when only relevant images are included, images with more inlinks than this are left out
	private int mRelevantImagesInlinks;
	
	//list of regex strings to detect CDN images. Matching images count as internal images
	private List mImageCDNRegexes;
	
	
	/**
	 * These assignments decide the real defaults because they run after the field initializers;
	 * priority, for example, ends up enabled although its field alone would start false.
	 */
	private SiteMapConfig() {
		super();
		
		mIncludeLastMod = true;
		mLastModMode = SiteMapConfig$LastModMode.SERVER_RESPONSE;
		// Captured once at construction, so a config kept across days still carries the day it was
		// created until setLastModCustomDate replaces it.
		mLastModeCustomDate = formatToday();
		
		mIncludePriority = true;
		mLevelToPriority = createLevelToPriority();
		
		mIncludeChangeFrequency = true;
		mChangeFrequencyMode = SiteMapConfig$ChangeFrequencyMode.SERVER_RESPONSE;
		mLevelToChangeFrequency = createLevelToChangeFrequency();
		
		mIncludeNoindex = false;
		mIncludeCanonicalised = false;
		mIncludePaginated = false;
		
		mIncludeHTML = true;
		mIncludePdfs = false;
		mIncludeImages = false;
		mIncludeNoindexImages = false;
		mIncludeOnlyRelevantImages = true;
		mRelevantImagesInlinks = 10;
		// Empty by default, so no image counts as a CDN image until patterns are added.
		mImageCDNRegexes = new LinkedList();
	}
	
	public static SiteMapConfig create() {
		return new SiteMapConfig();
	}
	
	/**
	 * Gives an image-focused sitemap: with HTML off, images on and PDFs off by default, a page is
	 * listed only when it has at least one image that passes the writer's image checks.
	 */
	public static SiteMapConfig createMinimal() {
		SiteMapConfig config = new SiteMapConfig();
		config.setIncludeHTML(false);
		config.setIncludeImages(true);
		return config;
	}
	
	public boolean isIncludePriority() {
		return mIncludePriority;
	}

	public void setIncludePriority(boolean pIncludePriority) {
		mIncludePriority = pIncludePriority;
	}

	/**
	 * Returns the live map, not a copy; changing an entry changes the priority the writer emits
	 * for that level.
	 */
	public Map getLevelToPriority() {
		return mLevelToPriority;
	}

	public boolean isIncludeChangeFrequency() {
		return mIncludeChangeFrequency;
	}

	public void setIncludeChangeFrequency(boolean pIncludeChangeFrequency) {
		mIncludeChangeFrequency = pIncludeChangeFrequency;
	}

	public SiteMapConfig$ChangeFrequencyMode getChangeFrequencyMode() {
		return mChangeFrequencyMode;
	}

	public void setChangeFrequencyMode(SiteMapConfig$ChangeFrequencyMode pChangeFrequencyMode) {
		mChangeFrequencyMode = pChangeFrequencyMode;
	}

	public Map getLevelToChangeFrequency() {
		return mLevelToChangeFrequency;
	}

	public boolean isIncludeNoindex() {
		return mIncludeNoindex;
	}

	public void setIncludeNoindex(boolean pIncludeNoindex) {
		mIncludeNoindex = pIncludeNoindex;
	}

	public boolean isIncludeCanonicalised() {
		return mIncludeCanonicalised;
	}

	public void setIncludeCanonicalised(boolean pIncludeCanonicalised) {
		mIncludeCanonicalised = pIncludeCanonicalised;
	}
	
	public boolean isIncludePaginated() {
		return mIncludePaginated;
	}

	public void setIncludePaginated(boolean pIncludePaginated) {
		mIncludePaginated = pIncludePaginated;
	}

	public boolean isIncludeHTML() {
		return mIncludeHTML;
	}

	public void setIncludeHTML(boolean pIncludeHTML) {
		mIncludeHTML = pIncludeHTML;
	}
	
	public boolean isIncludePdfs() {
		return mIncludePdfs;
	}

	public void setIncludePdfs(boolean pIncludePdfs) {
		mIncludePdfs = pIncludePdfs;
	}

	public boolean isIncludeImages() {
		return mIncludeImages;
	}

	public void setIncludeImages(boolean pIncludeImages) {
		mIncludeImages = pIncludeImages;
	}
	
	public boolean isIncludeNoindexImages() {
		return mIncludeNoindexImages;
	}

	public void setIncludeNoindexImages(boolean pIncludeNoindexImages) {
		mIncludeNoindexImages = pIncludeNoindexImages;
	}
	
	public boolean isIncludeOnlyRelevantImages() {
		return mIncludeOnlyRelevantImages;
	}

	public void setIncludeOnlyRelevantImages(boolean pIncludeOnlyRelevantImages) {
		mIncludeOnlyRelevantImages = pIncludeOnlyRelevantImages;
	}

	public int getRelevantImagesInlinks() {
		return mRelevantImagesInlinks;
	}

	public void setRelevantImagesInlinks(int pRelevantImagesInlinks) {
		mRelevantImagesInlinks = pRelevantImagesInlinks;
	}
	
	/**
	 * Stores the given list itself; the writer later casts each element to String and uses it as a
	 * full-match regex, so it must hold only strings.
	 */
	public void setImageCDNRegexes(List pImageCDNRegexes) {
		mImageCDNRegexes = pImageCDNRegexes;
	}

	public List getImageCDNRegexes() {
		return mImageCDNRegexes;
	}
	
	public boolean isIncludeLastMod() {
		return mIncludeLastMod;
	}

	public void setIncludeLastMod(boolean pIncludeLastMod) {
		mIncludeLastMod = pIncludeLastMod;
	}
	
	public SiteMapConfig$LastModMode getLastModMode() {
		return mLastModMode;
	}

	public void setLastModMode(SiteMapConfig$LastModMode pLastModMode) {
		mLastModMode = pLastModMode;
	}

	public String getLastModCustomDate() {
		return mLastModeCustomDate;
	}

	public void setLastModCustomDate(String pLastModeCustomDate) {
		mLastModeCustomDate = pLastModeCustomDate;
	}
	
	
	@Override
	public String toString() {
		return "SiteMapConfig [mIncludeLastMod=" + mIncludeLastMod + ", mLastModMode=" + mLastModMode + ", mLastModeCustomDate=" + mLastModeCustomDate + ", mIncludePriority=" + mIncludePriority + ", mLevelToPriority=" + mLevelToPriority + ", mIncludeChangeFrequency=" + mIncludeChangeFrequency + ", mChangeFrequencyMode=" + mChangeFrequencyMode + ", mLevelToChangeFrequency=" + mLevelToChangeFrequency + ", mIncludeNoindex=" + mIncludeNoindex + ", mIncludeCanonicalised=" + mIncludeCanonicalised + ", mIncludePaginated=" + mIncludePaginated + ", mIncludeHTML=" + mIncludeHTML + ", mIncludePdfs=" + mIncludePdfs + ", mIncludeImages=" + mIncludeImages + ", mIncludeNoindexImages=" + mIncludeNoindexImages + ", mIncludeOnlyRelevantImages=" + mIncludeOnlyRelevantImages + ", mRelevantImagesInlinks=" + mRelevantImagesInlinks + ", mImageCDNRegexes=" + mImageCDNRegexes + "]";
	}

	/**
	 * Builds the priorities 1.0, 0.9, 0.8, 0.7, 0.6 and 0.5 for levels 0 to 5 by repeated
	 * subtraction. Floating-point subtraction can leave values slightly off the tenths, and the
	 * writer's 0.0 format rounds them back, so level 3 prints 0.7.
	 */
	private Map createLevelToPriority() {
		Map map = new HashMap();
		double level = 1.0;
		for(int i=0; i<=5;i++) {
			map.put(i,level);
			level -= 0.1;
		}
		return map;
	}

	
	
	/**
	 * Every level from 0 to 5 starts at DAILY; the keys are autoboxed Integers, matching the int
	 * lookups the writer makes.
	 */
	private Map createLevelToChangeFrequency() {
		Map map = new HashMap();
		for(int i=0;i<=5;i++) {
			map.put(i, SiteMapData$ChangeFrequency.DAILY);
		}
		return map;
	}
	
	/**
	 * Uses the same UTC yyyy-MM-dd form the writer gives server dates, so the default custom date
	 * looks like any other lastmod value.
	 */
	private String formatToday() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(new Date());
	}
	
}
