package seo.spider.ui;

import java.util.HashSet;
import java.util.Set;

/**
 * Controls the options displayed on the UI
 */
public class UIModeConfig {
	
	/**
	 * The mode this config was built for. It is set once in the constructor and never changed
	 * afterwards.
	 */
	private SpiderMode mode;
	
	/**
	 * Each show flag is an independent visibility switch for the UI. Any combination can be set,
	 * and none of them changes another.
	 */
	private boolean showRecentCrawlList;
	
	/**
	 * Report and menu flags. All start true, so a mode only needs to switch off what it hides.
	 */
	private boolean showSaveMenuItem;
	private boolean showCrawlOverview;
	private boolean showRedirectChains;
	private boolean showCanonicalErrors;
	private boolean showHreflangMenu;
	private boolean showRelNextPrevErrors;
	private boolean showInsecureContentReport;
	private boolean showGaNotMatchedReport;
	private boolean showSiteMapsMenu;
	private boolean showBulkExportMenu;
	
	/**
	 * Crawl configuration menu items. Each one is separate from the configuration groups below.
	 */
	private boolean showURLRewriting;
	private boolean showInclude;
	private boolean showExclude;
	private boolean showSpeed;
	private boolean showHttpHeader;
	private boolean showCustom;
	private boolean showProxy;
	
	/**
	 * Configuration groups and the preferences entry. Hiding one leaves the others untouched.
	 */
	private boolean showBasicConfiguration; 
	private boolean showLimitsConfiguration; 
	private boolean showRenderingConfiguration; 
	private boolean showAdvancedConfiguration; 
	private boolean showOtherPreferences; 
	
	/**
	 * Lower panel tabs for the selected URL.
	 */
	private boolean showURLInfo; 
	private boolean showInAndOutLinks; 
	private boolean showImageInfo; 
	private boolean showRenderPage; 

	/**
	 * Context menu entries and right panel tabs.
	 */
	private boolean showRightClickExportMenu;
	private boolean showRightClickRespider;
	private boolean showSiteStructure;
	
	private boolean showResponseTimes;

	// Whether to only show particular SEO elements, if enabled
	// only elements in allowedSEOElements will be allowed
	private boolean useSEOElementAllowList;
	/**
	 * Raw set of element names. It is consulted only when useSEOElementAllowList is true. Being a
	 * set, adding the same name twice keeps a single entry.
	 */
	private Set allowedSEOElements;
	
	private boolean showApiConfig;
	
	/**
	 * The API and robots entries default to true like every other flag, so a mode must switch them
	 * off explicitly.
	 */
	private boolean showRobotsConfig; 
	
	
	/**
	 * Starts with every UI option visible and the allow list off, so every SEO element passes
	 * until a caller opts into filtering. For example, new
	 * UIModeConfig(SpiderMode.LIST).setShowRecentCrawlList(false) differs from the defaults only
	 * in the recent crawl list.
	 */
	public UIModeConfig( SpiderMode mode ){
		
		this.mode = mode;
		
		showRecentCrawlList = true; 
		
		showSaveMenuItem = true;
		showCrawlOverview = true;
		showRedirectChains = true;
		showCanonicalErrors = true;
		showHreflangMenu = true;
		showRelNextPrevErrors = true;
		showInsecureContentReport = true;
		showGaNotMatchedReport = true;
		showSiteMapsMenu = true;
		showBulkExportMenu = true;
		
		showURLRewriting = true;
		showInclude = true;
		showExclude = true;
		showSpeed = true;
		showHttpHeader = true;
		showCustom = true;
		showProxy = true;
		
		showBasicConfiguration = true; 
		showLimitsConfiguration = true; 
		showRenderingConfiguration = true; 
		showAdvancedConfiguration = true; 
		showOtherPreferences = true; 

		showURLInfo = true; 
		showRightClickExportMenu = true; 
		showRightClickRespider = true;
		showSiteStructure = true;
		showResponseTimes = true;
		
		showInAndOutLinks = true; 
		showImageInfo = true; 
		showRenderPage = true;

		// Off by default. Turning it on while the set is still empty makes every element
		// disallowed.
		useSEOElementAllowList = false; 
		// Always non-null, so add and contains need no null check here.
		allowedSEOElements = new HashSet();

		showApiConfig = true;
		
		showRobotsConfig = true;
		
	}

	
	/**
	 * Whether to show the 'Open recent' menu item
	 */
	public boolean getShowRecentCrawlList() {
		
		// Getters only read the stored flag. Nothing here derives a flag from mode or from other
		// flags.
		return showRecentCrawlList;
		
	}

	
	/**
	 * Whether to show the 'Open recent' menu item
	 */
	public UIModeConfig setShowRecentCrawlList( boolean showRecentCrawlList ) {
		
		this.showRecentCrawlList = showRecentCrawlList;
		// Setters return this, so a mode can chain several overrides in one expression.
		return this;
		
	}
	

	/**
	 * Whether to show 'Save'
	 */
	public UIModeConfig setShowSaveMenuItem( boolean showSaveMenuItem ) {
		
		this.showSaveMenuItem = showSaveMenuItem;
		return this;
		
	}

	
	/**
	 * Whether to show 'Save'
	 */
	public boolean getShowSaveMenuItem() {
		
		return showSaveMenuItem;
		
	}

	
	/**
	 * Whether to show the Crawl Overview tab
	 */
	public boolean getShowCrawlOverview() {
		
		return showCrawlOverview;
		
	}

	
	/**
	 * Whether to show the Crawl Overview tab
	 */
	public UIModeConfig setShowCrawlOverview( boolean showCrawlOverview ) {
		
		this.showCrawlOverview = showCrawlOverview;
		return this;
		
	}

	
	/**
	 * Whether to show the Redirect Chains tab
	 */
	public boolean getShowRedirectChains() {
		
		return showRedirectChains;
		
	}

	
	/**
	 * Whether to show the Redirect Chains tab
	 */
	public UIModeConfig setShowRedirectChains( boolean showRedirectChains ) {
		
		this.showRedirectChains = showRedirectChains;
		return this;
		
	}

	
	/**
	 * Whether to show the Canonical Errors tab
	 */
	public boolean getShowCanonicalErrors() {
		
		return showCanonicalErrors;
		
	}

	
	/**
	 * Whether to show the Canonical Errors tab
	 */
	public UIModeConfig setShowCanonicalErrors( boolean showCanonicalErrors ) {
		
		this.showCanonicalErrors = showCanonicalErrors;
		return this;
		
	}


	/**
	 * Whether to show the Hreflang menu
	 */
	public boolean getShowHreflangMenu() {

		return showHreflangMenu;

	}


	/**
	 * Whether to show the Hreflang menu
	 */
	public UIModeConfig setShowHreflangMenu( boolean showHreflangMenu ) {

		this.showHreflangMenu = showHreflangMenu;
		return this;

	}


	/**
	 * Whether to show the Rel Next/Prev Errors tab
	 */
	public boolean getShowRelNextPrevErrors() {
		
		return showRelNextPrevErrors;
		
	}

	
	/**
	 * Whether to show the Rel Next/Prev Errors tab
	 */
	public UIModeConfig setShowRelNextPrevErrors( boolean showRelNextPrevErrors ) {
		
		this.showRelNextPrevErrors = showRelNextPrevErrors;
		return this;
		
	}


	/**
	 * Whether to show the insecure content report
	 */
	public boolean getShowInsecureContentReport() {
		
		return showInsecureContentReport;
		
	}

	
	/**
	 * Whether to show the insecure content report
	 */
	public UIModeConfig setShowInsecureContentReport( boolean showInsecureContentReport ) {
		
		this.showInsecureContentReport = showInsecureContentReport;
		return this;
		
	}


	/**
	 * Whether to show the GA not matched report
	 */
	public boolean getShowGaNotMatchedReport() {
		
		return showGaNotMatchedReport;
		
	}

	
	/**
	 * Whether to show the GA not matched report
	 */
	public UIModeConfig setShowGaNotMatchedReport( boolean showGaNotMatchedReport ) {
		
		this.showGaNotMatchedReport = showGaNotMatchedReport;
		return this;
		
	}

	
	/**
	 * Whether to show the Site Maps menu
	 */
	public boolean getShowSiteMapsMenu() {
		
		return showSiteMapsMenu;
		
	}

	
	/**
	 * Whether to show the Site Maps menu
	 */
	public UIModeConfig setShowSiteMapsMenu( boolean showSiteMapsMenu ) {
		
		this.showSiteMapsMenu = showSiteMapsMenu;
		return this;
		
	}


	/**
	 * Whether to show the Bulk Exports menu
	 */
	public boolean getShowBulkExportMenu() {
		
		return showBulkExportMenu;
		
	}

	
	/**
	 * Whether to show the Bulk Export menu
	 */
	public UIModeConfig setShowBulkExportMenu( boolean showBulkExportMenu ) {
		
		this.showBulkExportMenu = showBulkExportMenu;
		return this;
		
	}

	
	/**
	 * Whether to show the URL Rewriting menu item
	 */
	public boolean getShowURLRewriting() {
		
		return showURLRewriting;
		
	}

	
	/**
	 * Whether to show the URL Rewriting menu item
	 */
	public UIModeConfig setShowURLRewriting( boolean showURLRewriting ) {
		
		this.showURLRewriting = showURLRewriting;
		return this;
		
	}

	
	/**
	 * Whether to show the Include menu item
	 */
	public boolean getShowInclude() {
		
		return showInclude;
		
	}

	
	/**
	 * Whether to show the Include menu item
	 */
	public UIModeConfig setShowInclude( boolean showInclude ) {
		
		this.showInclude = showInclude;
		return this;
		
	}

	
	/**
	 * Whether to show the Exclude menu item
	 */
	public boolean getShowExclude() {
		
		return showExclude;
		
	}

	
	/**
	 * Whether to show the Exclude menu item
	 */
	public UIModeConfig setShowExclude( boolean showExclude ) {
		
		this.showExclude = showExclude;
		return this;
		
	}

	
	/**
	 * Whether to show the Speed menu item
	 */
	public boolean getShowSpeed() {
		
		return showSpeed;
		
	}

	
	/**
	 * Whether to show the Speed menu item
	 */
	public UIModeConfig setShowSpeed( boolean showSpeed ) {
		
		this.showSpeed = showSpeed;
		return this;
		
	}

	
	/**
	 * Whether to show the HttpHeader menu item
	 */
	public boolean getShowHttpHeader() {
		
		return showHttpHeader;
		
	}

	
	/**
	 * Whether to show the HttpHeader menu item
	 */
	public UIModeConfig setShowHttpHeader( boolean showHttpHeader ) {
		
		this.showHttpHeader = showHttpHeader;
		return this;
		
	}

	
	/**
	 * Whether to show the Custom menu item
	 */
	public boolean getShowCustom() {
		
		return showCustom;
		
	}

	
	/**
	 * Whether to show the Custom menu item
	 */
	public UIModeConfig setShowCustom( boolean showCustom ) {
		
		this.showCustom = showCustom;
		return this;
		
	}

	
	/**
	 * Whether to show the Proxy menu item
	 */
	public boolean getShowProxy() {
		
		return showProxy;
		
	}

	
	/**
	 * Whether to show the Proxy menu item
	 */
	public UIModeConfig setShowProxy( boolean showProxy ) {
		
		this.showProxy = showProxy;
		return this;
		
	}

	
	/**
	 * Whether to show the BasicConfiguration menu item
	 */
	public boolean getShowBasicConfiguration() {
		
		return showBasicConfiguration;
		
	}

	
	/**
	 * Whether to show the BasicConfiguration menu item
	 */
	public UIModeConfig setShowBasicConfiguration( boolean showBasicConfiguration ) {
		
		this.showBasicConfiguration = showBasicConfiguration;
		return this;
		
	}

	
	/**
	 * Whether to show the LimitsConfiguration menu item
	 */
	public boolean getShowLimitsConfiguration() {
		
		return showLimitsConfiguration;
		
	}

	
	/**
	 * Whether to show the LimitsConfiguration menu item
	 */
	public UIModeConfig setShowLimitsConfiguration( boolean showLimitsConfiguration ) {
		
		this.showLimitsConfiguration = showLimitsConfiguration;
		return this;
		
	}

	
	/**
	 * Whether to show the RenderingConfiguration menu item
	 */
	public boolean getShowRenderingConfiguration() {
		
		return showRenderingConfiguration;
		
	}

	
	/**
	 * Whether to show the RenderingConfiguration menu item
	 */
	public UIModeConfig setShowRenderingConfiguration( boolean showRenderingConfiguration ) {
		
		this.showRenderingConfiguration = showRenderingConfiguration;
		return this;
		
	}

	
	/**
	 * Whether to show the AdvancedConfiguration menu item
	 */
	public boolean getShowAdvancedConfiguration() {
		
		return showAdvancedConfiguration;
		
	}

	
	/**
	 * Whether to show the AdvancedConfiguration menu item
	 */
	public UIModeConfig setShowAdvancedConfiguration( boolean showAdvancedConfiguration ) {
		
		this.showAdvancedConfiguration = showAdvancedConfiguration;
		return this;
		
	}

	
	/**
	 * Whether to show the OtherPreferences menu item
	 */
	public boolean getShowOtherPreferences() {
		
		return showOtherPreferences;
		
	}

	
	/**
	 * Whether to show the OtherPreferences menu item
	 */
	public UIModeConfig setShowOtherPreferences( boolean showOtherPreferences ) {
		
		this.showOtherPreferences = showOtherPreferences;
		return this;
		
	}

	
	/**
	 * Whether to show the URLInfo tab
	 */
	public boolean getShowURLInfo() {
		
		return showURLInfo;
		
	}

	
	/**
	 * Whether to show the URLInfo tab
	 */
	public UIModeConfig setShowURLInfo( boolean showURLInfo ) {
		
		this.showURLInfo = showURLInfo;
		return this;
		
	}

	
	/**
	 * Whether to show the InAndOutLinks tab
	 */
	public boolean getShowInAndOutLinks() {
		
		return showInAndOutLinks;
		
	}

	
	/**
	 * Whether to show the InAndOutLinks tab
	 */
	public UIModeConfig setShowInAndOutLinks( boolean showInAndOutLinks ) {
		
		this.showInAndOutLinks = showInAndOutLinks;
		return this;
		
	}

	
	/**
	 * Whether to show the ImageInfo tab
	 */
	public boolean getShowImageInfo() {
		
		return showImageInfo;
		
	}

	
	/**
	 * Whether to show the ImageInfo tab
	 */
	public UIModeConfig setShowImageInfo( boolean showImageInfo ) {
		
		this.showImageInfo = showImageInfo;
		return this;
		
	}

	
	/**
	 * Whether to show the RenderPage tab
	 */
	public boolean getShowRenderPage() {
		
		return showRenderPage;
		
	}

	
	/**
	 * Whether to show the RenderPage tab
	 */
	public UIModeConfig setShowRenderPage( boolean showRenderPage ) {
		
		this.showRenderPage = showRenderPage;
		return this;
		
	}

	
	/**
	 * Whether to show Export in the context menu in the UI
	 */
	public boolean getShowRightClickExportMenu() {
		
		return showRightClickExportMenu;
		
	}

	
	/**
	 * Whether to show Export in the context menu in the UI
	 */
	public UIModeConfig setShowRightClickExportMenu( boolean showRightClickExportMenu ) {
		
		this.showRightClickExportMenu = showRightClickExportMenu;
		return this;
		
	}

	
	/**
	 * Whether to show the 'Respider' option in the context menu in the UI
	 */
	public boolean getShowRightClickRespider() {
		
		return showRightClickRespider;
		
	}

	
	/**
	 * Whether to show the 'Respider' option in the context menu in the UI
	 */
	public UIModeConfig setShowRightClickRespider( boolean showRightClickRespider ) {
		
		this.showRightClickRespider = showRightClickRespider;
		return this;
		
	}

	
	/**
	 * Whether to show the SiteStructure tab in the right panel
	 */
	public boolean getShowSiteStructure() {
		
		return showSiteStructure;
		
	}

	
	/**
	 * Whether to show the SiteStructure tab in the right panel
	 */
	public UIModeConfig setShowSiteStructure( boolean showSiteStructure ) {
		
		this.showSiteStructure = showSiteStructure;
		return this;
		
	}

	
	/**
	 * Whether to show the ResponseTimes tab in the right panel
	 */
	public boolean getShowResponseTimes() {
		
		return showResponseTimes;
		
	}

	
	/**
	 * Whether to show the ResponseTimes tab in the right panel
	 */
	public UIModeConfig setShowResponseTimes( boolean showResponseTimes ) {
		
		this.showResponseTimes = showResponseTimes;
		return this;
		
	}

	
	/**
	 * Return a boolean indicating whether the spider should extract the
	 * specified SEO element. If the allow list is in use, this method
	 * returns true only if the specified element was added to
	 * allowedSEOElements, otherwise it always returns true.
	 */
	public boolean isSEOElementAllowed( String seoElement ) {

		// With the allow list off, every name passes, including null and names that were never
		// added.
		if ( !useSEOElementAllowList ) {

			return true;

		}

		// Exact, case-sensitive match against names given to addAllowedSEOElement. An empty set
		// rejects everything.
		return allowedSEOElements.contains( seoElement );

	}

	
	/**
	 * Whether to only allow the SEO elements that were added to the allow list
	 */
	public UIModeConfig setUseSEOElementAllowList( boolean allowList ) {

		// Takes effect on the next isSEOElementAllowed call. The stored names are kept, so
		// switching off and back on restores the same filtering.
		useSEOElementAllowList = allowList;
		return this;

	}

	public UIModeConfig addAllowedSEOElement( String seoElement ) {

		// Has no effect while the allow list is off. The name only matters once
		// setUseSEOElementAllowList(true) is called.
		allowedSEOElements.add( seoElement );
		return this;

	}

	
	/**
	 * Whether to show the API config
	 */
	public UIModeConfig setShowApiConfig( boolean showApiConfig ) {
		
		this.showApiConfig = showApiConfig;
		return this;
		
	}


	public boolean getShowApiConfig() {
		
		return showApiConfig;
		
	}

	
	/**
	 * Whether to show the Robots config
	 */
	public boolean getShowRobotsConfig() {
		
		return showRobotsConfig;
		
	}
	

	/**
	 * Whether to show the Robots config
	 */
	public UIModeConfig setShowRobotsConfig( boolean showRobotsConfig ) {
		
		this.showRobotsConfig = showRobotsConfig;
		return this;
		
	}

	
	@Override
	public String toString() {
		
		// Lists every flag and the allowed names for logging. The mode is not included.
		return "UIModeConfig [mShowRecentCrawlList=" + showRecentCrawlList
				+ ", mShowSaveMenuItem=" + showSaveMenuItem
				+ ", mShowCrawlOverview=" + showCrawlOverview
				+ ", mShowRedirectChains=" + showRedirectChains
				+ ", mShowCanonicalErrors=" + showCanonicalErrors
				+ ", mShowHreflangMenu=" + showHreflangMenu
				+ ", mShowRelNextPrevErrors=" + showRelNextPrevErrors
				+ ", mShowInsecureContentReport=" + showInsecureContentReport
				+ ", mShowGaNotMatchedReport=" + showGaNotMatchedReport
				+ ", mShowSiteMapsMenu=" + showSiteMapsMenu
				+ ", mShowBulkExportMenu=" + showBulkExportMenu
				+ ", mShowURLRewriting=" + showURLRewriting
				+ ", mShowInclude=" + showInclude
				+ ", mShowExclude=" + showExclude
				+ ", mShowSpeed=" + showSpeed
				+ ", mShowHttpHeader=" + showHttpHeader
				+ ", mShowCustom=" + showCustom
				+ ", mShowProxy=" + showProxy
				+ ", mShowBasicConfiguration=" + showBasicConfiguration
				+ ", mShowLimitsConfiguration=" + showLimitsConfiguration
				+ ", mShowRenderingConfiguration=" + showRenderingConfiguration
				+ ", mShowAdvancedConfiguration=" + showAdvancedConfiguration
				+ ", mShowOtherPreferences=" + showOtherPreferences
				+ ", mShowURLInfo=" + showURLInfo
				+ ", mShowInAndOutLinks=" + showInAndOutLinks
				+ ", mShowImageInfo=" + showImageInfo
				+ ", mShowRenderPage=" + showRenderPage
				+ ", mShowRightClickExportMenu=" + showRightClickExportMenu
				+ ", mShowRightClickRespider=" + showRightClickRespider
				+ ", mShowSiteStructure=" + showSiteStructure
				+ ", mShowResponseTimes=" + showResponseTimes

				+ ", mUseSEOElementAllowList=" + useSEOElementAllowList
				+ ", mAllowedSEOElements=" + allowedSEOElements
				
				+ ", mShowApiConfig=" + showApiConfig
				
				+ ", mShowRobotsConfig=" + showRobotsConfig + "]";
		
	}
	
	
}
