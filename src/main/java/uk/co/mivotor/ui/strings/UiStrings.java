/*
 * Exposes each piece of user-facing text as a static getter that asks one shared Translator for a
 * dotted key, so callers need only the getter name and never the key itself. Plain labels go
 * through getString with a fixed key; labels that embed a value, such as a size, a filter number,
 * a file name or a response code, go through getCompoundString with the key followed by those
 * arguments in order. Keys follow the on-screen structure, area first, then item, then sub-item,
 * so menu.file.openrecent.clear extends menu.file.openrecent, which shares the menu.file prefix
 * with menu.file.title. Nothing is cached here; every call goes to the Translator again.
 */
package uk.co.mivotor.ui.strings;

import uk.co.mivotor.utils.i18n.Translator;

/**
 * This is where UI strings used in the application are defined so that they can be retrieved
 * for a specific language.
 * 
 */
public class UiStrings {
    
    /**
     * Created once when the class is first loaded and shared by every getter; the argument names
     * the translation source it reads from. Because it is a static initialiser, an exception while
     * constructing it would surface on the first use of any getter in this class.
     */
    private static final Translator translator = new Translator("translations.SEOSpider");
    
    //
    // Main Menu
    //
    
    // File
    public static String getMenuFileTitle() {
        // File menu keys all start with menu.file; the heading uses the .title suffix while items
        // use their own names, so menu.file.title and an item such as menu.file.open never
        // collide.
        return translator.getString("menu.file.title");
    }
    
    public static String getMenuFileOpen() {
        return translator.getString("menu.file.open");
    }
    
    public static String getMenuFileOpenRecent() {
        return translator.getString("menu.file.openrecent");
    }
    
    public static String getMenuFileOpenRecentClear() {
        // This key extends menu.file.openrecent by one more segment, the same parent-plus-child
        // pattern the default-config and crawl-recent sub-items use below.
        return translator.getString("menu.file.openrecent.clear");
    }
    
    public static String getMenuFileSave() {
        return translator.getString("menu.file.save");
    }
    
    public static String getMenuFileDefaultConfig() {
        return translator.getString("menu.file.defaultconfig");
    }
    
    public static String getMenuFileDefaultConfigSaveCurrentAsDefault() {
        return translator.getString("menu.file.defaultconfig.savecurrentasdefault");
    }
    
    public static String getMenuFileDefaultConfigClearDefault() {
        // The method name ends in ClearDefault while the key ends in cleardefaultconfiguration, so
        // searching the translation source by method name will not find this entry.
        return translator.getString("menu.file.defaultconfig.cleardefaultconfiguration");
    }
    
    public static String getMenuFileCrawlRecent() {
        return translator.getString("menu.file.crawlrecent");
    }
    
    public static String getMenuFileCrawlRecentClear() {
        return translator.getString("menu.file.crawlrecent.clear");
    }
    
    public static String getMenuFileExit() {
        return translator.getString("menu.file.exit");
    }
    
    // Configuration
    public static String getMenuConfigurationTitle() {
        // Configuration menu keys share menu.configuration; the httpheader, custom, userinterface,
        // apiaccess and robotstxt groups add a further segment for their items, each with its own
        // parent key fetched by a separate getter.
        return translator.getString("menu.configuration.title");
    }
    
    public static String getMenuConfigurationSpider() {
    	return translator.getString("menu.configuration.spider");
    }
    
    public static String getMenuConfigurationUrlRewriting() {
        return translator.getString("menu.configuration.urlrewriting");
    }
    
    public static String getMenuConfigurationInclude() {
        return translator.getString("menu.configuration.include");
    }
    
    public static String getMenuConfigurationExclude() {
        return translator.getString("menu.configuration.exclude");
    }
    
    public static String getMenuConfigurationSpeed() {
        return translator.getString("menu.configuration.speed");
    }
    
    public static String getMenuConfigurationHttpHeader() {
        return translator.getString("menu.configuration.httpheader");
    }
    
    public static String getMenuConfigurationHttpHeaderUserAgent() {
        // The user-agent and accept-language items both nest under menu.configuration.httpheader,
        // the same key that the sub-menu heading reads.
        return translator.getString("menu.configuration.httpheader.useragent");
    }
    
    public static String getMenuConfigurationHttpHeaderAcceptLanguage() {
        return translator.getString("menu.configuration.httpheader.acceptlanguage");
    }
    
    public static String getMenuConfigurationCustom() {
        return translator.getString("menu.configuration.custom");
    }
    
    public static String getMenuConfigurationCustomSearch() {
        return translator.getString("menu.configuration.custom.search");
    }
    
    public static String getMenuConfigurationCustomExtraction() {
        return translator.getString("menu.configuration.custom.extraction");
    }
    
    public static String getMenuConfigurationProxy() {
        return translator.getString("menu.configuration.proxy");
    }
    
    public static String getMenuConfigurationUserInterface() {
        return translator.getString("menu.configuration.userinterface");
    }

    public static String getMenuConfigurationUserInterfaceSettings() {
        return translator.getString("menu.configuration.userinterface.settings");
    }

    public static String getMenuConfigurationUserInterfaceResetColumns() {
        return translator.getString("menu.configuration.userinterface.resetcolumns");
    }

    public static String getMenuConfigurationApiAccess() {
    	return translator.getString("menu.configuration.apiaccess");
    }

    public static String getMenuConfigurationApiAccessGoogleAnalytics() {
        return translator.getString("menu.configuration.apiaccess.googleanalytics");
    }

    public static String getMenuConfigurationApiAccessGoogleSearchConsole() {
        return translator.getString("menu.configuration.apiaccess.googlesearchconsole");
    }
    
	public static String getMenuConfigurationRobotsTxt() {
		// The robotstxt heading and its custom and settings items; the settings dialog's own title
		// comes from getRobotsSettingsTitle further down, under the separate robotssettings
		// prefix.
		return translator.getString("menu.configuration.robotstxt");
	}
	public static String getMenuConfigurationRobotsTxtCustom() {
		return translator.getString("menu.configuration.robotstxt.custom");
	}
	public static String getMenuConfigurationRobotsTxtSettings() {
		return translator.getString("menu.configuration.robotstxt.settings");
	}
    // Mode
    public static String getMenuModeTitle() {
        // Menu wording for the modes reads menu.mode keys, while getModeList, getModeSpider and
        // getModeSerp below read plain mode keys, so a menu entry and a mode name can be
        // translated differently.
        return translator.getString("menu.mode.title");
    }
    
    public static String getMenuModeSpider() {
        return translator.getString("menu.mode.spider");
    }

	public static String getMenuModeList() {
		return translator.getString("menu.mode.list");
	} 
	
    public static String getMenuModeSerp() {
		return translator.getString("menu.mode.serp");
	}

    // Bulk Export
    public static String getMenuBulkExportTitle() {
        // Bulk export keys share menu.bulkexport; the image exports nest one level deeper under
        // menu.bulkexport.images.
        return translator.getString("menu.bulkexport.title");
    }
    
    public static String getMenuBulkExportAllOutlinks() {
        return translator.getString("menu.bulkexport.alloutlinks");
    }
    
	public static String getMenuBulkExportAllAnchorText() {
		return translator.getString("menu.bulkexport.allanchortext");
	}

	public static String getMenuBulkExportImages() {
		return translator.getString("menu.bulkexport.images");
	}

	public static String getMenuBulkExportAllImages() {
		// allimages and imagesmissingalttext sit under menu.bulkexport.images, the same key the
		// Images sub-menu heading reads, making them its children in the translation source.
		return translator.getString("menu.bulkexport.images.allimages");
	}
    
	public static String getMenuBulkExportImagesMissingAltText() {
		return translator.getString("menu.bulkexport.images.imagesmissingalttext");
	}

	public static String getMenuBulkExportOversizedImages(int kb) {
		// The only menu label carrying a value: kb is handed to getCompoundString after the key,
		// e.g. a call with 100 passes 100 together with menu.bulkexport.images.oversizedimages. No
		// range check is made here, so zero or negative values go through unchanged.
		return translator.getCompoundString("menu.bulkexport.images.oversizedimages", kb);
	}

    // Reports
	public static String getMenuReportsTitle() {
		// Report menu keys share menu.reports; most reports use a flat key directly beneath it.
		return translator.getString("menu.reports.title");
	}

	public static String getMenuReportsCrawlOverview() {
		return translator.getString("menu.reports.crawloverview");
	}
	
    public static String getMenuReportsRedirectChains() {
        return translator.getString("menu.reports.redirectchains");
    }
    
    public static String getMenuReportsHreflang() {
		return translator.getString("menu.reports.hreflang");
	}

	public static String getMenuReportsHreflangMissingConfirmationLinks() {
		// The three hreflang confirmation-link reports use flat keys such as
		// menu.reports.hreflangmissingconfirmationlinks, while the errors report uses
		// menu.reports.hreflang.errors, a child of the hreflang heading key.
		return translator.getString("menu.reports.hreflangmissingconfirmationlinks");
	}

	public static String getMenuReportsHreflangNonCanonicalConfirmationLinks() {
		return translator.getString("menu.reports.hreflangnoncanonicalconfirmationlinks");
	}
	
	public static String getMenuReportsHreflangInconsistentLanguageConfirmationLinks() {
		return translator.getString("menu.reports.hreflanginconsistentlanguageconfirmationlinks");
	}
	
	public static String getMenuReportsHreflangErrors() {
		return translator.getString("menu.reports.hreflang.errors");
	}

	public static String getMenuReportsCanonicalErrors() {
		return translator.getString("menu.reports.canonicalerrors");
	}

	public static String getMenuReportsRelNextPrevErrors() {
		return translator.getString("menu.reports.relnextpreverrors");
	}

    public static String getMenuReportsInsecureContent() {
		return translator.getString("menu.reports.insecurecontent");
	}
    
    public static String getMenuReportsSerpSummary() {
		return translator.getString("menu.reports.serpsummary");
	}
    
	public static String getMenuReportsGaGscNotMatched() {
		// The key contains an ampersand, so the translation source must hold exactly
		// menu.reports.ga&gscnotmatched for this lookup to match.
		return translator.getString("menu.reports.ga&gscnotmatched");
	}
	
	// Sitemaps
	public static String getMenuSitemapsTitle() {
		// Sitemap creation entries share menu.sitemaps, with the heading under .title as in the
		// other menus.
		return translator.getString("menu.sitemaps.title");
	}

	public static String getMenuSitemapsCreateXmlSitemap() {
		return translator.getString("menu.sitemaps.createxmlsitemap");
	}

	public static String getMenuSitemapsCreateImagesSitemap() {
		return translator.getString("menu.sitemaps.createimagessitemap");
	}

    // License
    public static String getMenuLicenseTitle() {
        // License menu heading; its two items below follow the same menu.license prefix.
        return translator.getString("menu.license.title");
    }

    public static String getMenuLicenseBuyALicense() {
        return translator.getString("menu.license.buyalicense");
    }

    public static String getMenuLicenseEnterAKey() {
        return translator.getString("menu.license.enterakey");
    }
    
    // Help
    public static String getMenuHelpTitle() {
        // Help menu keys share menu.help; each entry, including the update and debug items, is a
        // single flat segment beneath it.
        return translator.getString("menu.help.title");
    }
    
    public static String getMenuHelpUserGuide() {
        return translator.getString("menu.help.userguide");
    }
    
    public static String getMenuHelpFaq() {
        return translator.getString("menu.help.faq");
    }
    
    public static String getMenuHelpSupport() {
        return translator.getString("menu.help.support");
    }
    
    public static String getMenuHelpFeedback() {
        return translator.getString("menu.help.feedback");
    }
    
    public static String getMenuHelpCheckForUpdates() {
        return translator.getString("menu.help.checkforupdates");
    }
    
    public static String getMenuHelpAutoCheckForUpdates() {
        return translator.getString("menu.help.autocheckforupdates");
    }
    
    public static String getMenuHelpDebug() {
        return translator.getString("menu.help.debug");
    }
    
    public static String getMenuHelpAbout() {
        return translator.getString("menu.help.about");
    }
    
    //
    // Tab filter names
    //
    
    // Response Code tab
    public static String getTabResponseCodeTitle() {
        // Response code tab: the title and every filter read tab.responsecode keys, with the
        // filters grouped under .filter so each filter label sits at the same depth.
        return translator.getString("tab.responsecode.title");
    }
    
    public static String getTabResponseCodeFilterAll() {
        return translator.getString("tab.responsecode.filter.all");
    }
    
    public static String getTabResponseCodeFilterBlocked() {
        return translator.getString("tab.responsecode.filter.blocked");
    }
    
    public static String getTabResponseCodeFilterBlockedResource() {
        return translator.getString("tab.responsecode.filter.blockedresource");
    }
    
    public static String getTabResponseCodeFilterNoResponse() {
        return translator.getString("tab.responsecode.filter.noresponse");
    }
    
    public static String getTabResponseCodeFilterSuccess() {
        return translator.getString("tab.responsecode.filter.success");
    }
    
    public static String getTabResponseCodeFilterRedirection() {
        return translator.getString("tab.responsecode.filter.redirection");
    }
    
    public static String getTabResponseCodeFilterClientError() {
        return translator.getString("tab.responsecode.filter.clienterror");
    }
    
    public static String getTabResponseCodeFilterServerError() {
        return translator.getString("tab.responsecode.filter.servererror");
    }
    
    // Directives tab
    public static String getTabDirectivesTitle() {
        // Directives tab title and filters read tab.directives keys; further directives filters
        // are defined after the hreflang ones.
        return translator.getString("tab.directives.title");
    }
    
    public static String getTabDirectivesFilterAll() {
        return translator.getString("tab.directives.filter.all");
    }
    
    // Hreflang tab
    public static String getTabHreflangTitle() {
        // Hreflang tab keys share tab.hreflang, and each filter label sits under
        // tab.hreflang.filter beside the all filter.
        return translator.getString("tab.hreflang.title");
    }
    
    public static String getTabHreflangFilterAll() {
        return translator.getString("tab.hreflang.filter.all");
    }

	public static String getTabHreflangFilterMissingConfirmationLinks() {
		return translator.getString("tab.hreflang.filter.missingconfirmationlinks");
	}

	public static String getTabHreflangFilterNonCanonicalConfirmationLinks() {
		return translator.getString("tab.hreflang.filter.noncanonicalconfirmationlinks");
	}

	public static String getTabHreflangFilterInconsistentLanguageConfirmationLinks() {
		return translator.getString("tab.hreflang.filter.inconsistentlanguageconfirmationlinks");
	}
    
	public static String getTabHreflangFilterIncorrectLanguageCodes() {
		return translator.getString("tab.hreflang.filter.incorrectlanguagecodes");
	}
	
	public static String getTabHreflangFilterMissingSelfReference() {
		return translator.getString("tab.hreflang.filter.missingselfreference");
	}

	public static String getTabHreflangFilterNotUsingCanonical() {
		return translator.getString("tab.hreflang.filter.notusingcanonical");
	}

	public static String getTabHreflangFilterMultipleEntries() {
		return translator.getString("tab.hreflang.filter.multipleentries");
	}

	public static String getTabHreflangFilterMissingXDefault() {
		return translator.getString("tab.hreflang.filter.missingxdefault");
	}

	public static String getTabHreflangFilterMissing() {
		return translator.getString("tab.hreflang.filter.missing");
	}

	public static String getTabDirectivesFilterCanonicalised() {
        // Though placed after the hreflang filters, this and the next getter read
        // tab.directives.filter keys and belong with the Directives tab; the lookup does not
        // depend on where a getter sits in the class.
        return translator.getString("tab.directives.filter.canonicalised");
    }
    
    public static String getTabDirectivesFilterNoCanonical() {
		return translator.getString("tab.directives.filter.nocanonical");
    }
    
    // Custom tab
    public static String getTabCustomTitle() {
        // Custom tab title and extraction label read fixed keys; the numbered filter labels come
        // from getTabCustomFilter.
        return translator.getString("tab.custom.title");
    }
    
    public static String getTabCustomExtraction() {
        return translator.getString("tab.custom.extraction");
    }
    
    public static String getTabCustomFilter(int filterNumber) {
        // filterNumber travels with the key, so one translation entry serves every numbered
        // filter: calls with 1 and 2 both read tab.custom.filter and differ only in the argument.
        return translator.getCompoundString("tab.custom.filter", filterNumber);
    }
    
    //
    // Tab Details labels
    //
    
    public static String getLabelInlinks() {
        // Label used in the tab details area, read from the label prefix rather than from a tab
        // key.
        return translator.getString("label.inlinks");
    }

    //
    // Modes
    //

    // List Mode
    public static String getModeList() {
        // List mode name; its upload, dialog and sitemap texts below extend the same mode.list
        // prefix.
        return translator.getString("mode.list");
    }
    
    // (upload button)
    public static String getModeListUploadListButtonSitemap() {
        return translator.getString("mode.list.uploadlistbutton.sitemap");
    }

	public static String getModeListUrlInputDialogTitle() {
		// The URL input dialog has separate keys for its title, the invalid-URL error title and
		// the error message, so showing the error needs both invalidurlerror entries.
		return translator.getString("mode.list.urlinputdialog.title");
	}

	public static String getModeListUrlInputDialogInvalidUrlErrorTitle() {
		return translator.getString("mode.list.urlinputdialog.invalidurlerror.title");
	}

    public static String getModeListUrlInputDialogInvalidUrlErrorMessage() {
    	return translator.getString("mode.list.urlinputdialog.invalidurlerror.message");
    }
    
    // (sitemaps)
    public static String getModeListSitemapsFailedToReadFile(String file) {
        // Sitemap feedback texts share mode.list.sitemaps.urllistfeedback; those about one file
        // pass its name with the key, while the cancel message below takes no argument.
        return translator.getCompoundString("mode.list.sitemaps.urllistfeedback.failedtoreadfile", file);
    }

    public static String getModeListSitemapsUserCancelledRead() {
        return translator.getString("mode.list.sitemaps.urllistfeedback.usercancelledread");
    }

    public static String getModeListSitemapsFound(String file) {
        return translator.getCompoundString("mode.list.sitemaps.urllistfeedback.found", file);
    }

    public static String getModeListSitemapsFailedToDownloadFile(String sitemap, int responseCode, String message) {
        // The three values reach getCompoundString in the order sitemap, responseCode, message,
        // e.g. a file name, then 404, then the response text.
        return translator.getCompoundString("mode.list.sitemaps.urllistfeedback.failedtodownloadfile", sitemap, responseCode, message);
    }

    public static String getModeListSitemapsDownloading(String file) {
        return translator.getCompoundString("mode.list.sitemaps.urllistfeedback.downloading", file);
    }

    public static String getModeListSitemapsLinkedSitemapsToDownload(int number) {
        // number is the count of linked sitemaps, passed as an int with the key so the message can
        // show it.
        return translator.getCompoundString("mode.list.sitemaps.urllistfeedback.linkedsitemapstodownload", number);
    }

    public static String getModeListSitemapsFailedToReadWrite(String file) {
        // file is forwarded as given with the key for the read-or-write failure message.
        return translator.getCompoundString("mode.list.sitemaps.urllistfeedback.failedtoreadwrite", file);
    }
    
    // Spider Mode
    public static String getModeSpider() {
        // Spider and SERP mode names read plain mode keys, like the list mode name above.
        return translator.getString("mode.spider");
    }
    
    // Serp Mode
    public static String getModeSerp() {
        return translator.getString("mode.serp");
    }
    
    //
    // Mode contexts
    //

    public static String getModeContextEnteredManually() {
    	// The two mode-context labels share mode.context and take no arguments.
    	return translator.getString("mode.context.enteredmanually");
    }

    public static String getModeContextPasted() {
    	return translator.getString("mode.context.pasted");
    }

    //
    // Configurations
    //
    
    // Advanced
    public static String getConfigurationAdvancedExtractImgSrcSet() {
        // Advanced configuration options read configuration.advanced keys, while the crawl option
        // below reads a configuration.basic key.
        return translator.getString("configuration.advanced.extractimgsrcset");
    }

    // Licensed Users Only
    public static String getConfigurationLicencedUsersOnly() {
        // The key spells licenced with a c while the menu keys use license, so each must be looked
        // up exactly as written.
        return translator.getString("configuration.licencedusersonly");
    }

    // Respect rel=next/prev
    public static String getConfigurationAdvancedRespectRelNextPrev() {
    	return translator.getString("configuration.advanced.respectrelnextprev");
    }
    
    // Crawl rel=next/prev
	public static String getConfigurationBasicCrawlRelNextPrev() {
		// The tooltip getter that follows uses this same key plus .tooltip, which keeps label and
		// tooltip together in the translation source.
		return translator.getString("configuration.basic.crawlrelnextprev");
	}
	
	// Crawl rel=next/prev tooltip
	public static String getConfigurationBasicCrawlRelNextPrevTooltip() {
		return translator.getString("configuration.basic.crawlrelnextprev.tooltip");
	}

    //
    // Columns
    //
    
    public static String getColumnDataTextToHtmlRatioTitle() {
        // Column titles read columndata keys, with the column name followed by .title.
        return translator.getString("columndata.texttohtmlratio.title");
    }

    //
    // Sitemaps
    //
    
    public static String getSitemapsChangeFrequencyModeServerResponse() {
        // This change-frequency key writes server_response with an underscore while the
        // last-modified key below writes serverresponse, so each getter keeps its own spelling to
        // match.
        return translator.getString("sitemaps.changefrequency.mode.server_response");
    }
    
    public static String getSitemapsChangeFrequencyModeLevel() {
        return translator.getString("sitemaps.changefrequency.mode.level");
    }
    
    public static String getSitemapsLastModeModeServerResponse() {
        // Last-modified options read sitemaps.lastmode keys, and the method names keep lastmode in
        // the same form.
        return translator.getString("sitemaps.lastmode.mode.serverresponse");
    }
    
    public static String getSitemapsLastModeModeCustom() {
        return translator.getString("sitemaps.lastmode.mode.custom");
    }
    
    //
    // Google Search Console
    //
    
    public static String getGoogleSearchConsoleSearchQueryFilterTitle() {
    	// Query-filter labels share googlesearchconsole.tab.dimensionfilter.searchqueryfilter; the
    	// none, contains and doesnotcontain option keys sit beside the title and textbox title
    	// keys.
    	return translator.getString("googlesearchconsole.tab.dimensionfilter.searchqueryfilter.title");
    }
    
    public static String getGoogleSearchConsoleSearchQueryFilterTextBoxTitle() {
    	return translator.getString("googlesearchconsole.tab.dimensionfilter.searchqueryfilter.textbox.title");
    }
    
    public static String getGoogleSearchConsoleSearchQueryFilterNone() {
    	return translator.getString("googlesearchconsole.tab.dimensionfilter.searchqueryfilter.none");
    }
    
    public static String getGoogleSearchConsoleSearchQueryFilterContains() {
    	return translator.getString("googlesearchconsole.tab.dimensionfilter.searchqueryfilter.contains");
    }
    
    public static String getGoogleSearchConsoleSearchQueryFilterDoesNotContain() {
    	return translator.getString("googlesearchconsole.tab.dimensionfilter.searchqueryfilter.doesnotcontain");
    }
    
    //
    // Dialogs
    //
    
    public static String getDialogLicenseLimitExceededTitle() {
    	// Title and message of the license-limit dialog are separate keys; only the message takes
    	// an argument.
    	return translator.getString("dialog.licenselimitexceeded.title");
    }
    
    public static String getDialogLicenseLimitExceededMessage(String oauthProfile) {
    	// oauthProfile is passed with the key so the message can name the profile; the getter
    	// forwards null or empty values unchanged.
    	return translator.getCompoundString("dialog.licenselimitexceeded.message", oauthProfile);
    }
    
    //
    // Crawler modes
    //

	public static String getCrawlerModeName() {
		// Crawler mode and render window size labels use name and tool_tip suffixes with an
		// underscore, unlike the dotted .tooltip used by the configuration keys.
		return translator.getString("crawlermode.name");
	}

	public static String getCrawlerModeToolTip() {
		return translator.getString("crawlermode.tool_tip");
	}
    
	public static String getRenderWindowSizeName() {
		return translator.getString("renderwindowsize.name");
	}

	public static String getRenderWindowSizeToolTip() {
		return translator.getString("renderwindowsize.tool_tip");
	}

	public static String getCrawlerModeStandard() {
		// The three crawler mode names standard, ajax and render are siblings under the
		// crawlermode prefix.
		return translator.getString("crawlermode.standard");
	}

	public static String getCrawlerModeAjax() {
		return translator.getString("crawlermode.ajax");
	}

	public static String getCrawlerModeRender() {
		return translator.getString("crawlermode.render");
	}

	//
	// Google windows sizes
	//

	public static String getRenderWindowSizeGooglebotDesktop() {
		// Each window-size preset's key is renderwindowsize followed by the preset name in lower
		// snake case.
		return translator.getString("renderwindowsize.googlebot_desktop");
	}

	public static String getRenderWindowSizeGooglebotMobile() {
		return translator.getString("renderwindowsize.googlebot_mobile");
	}

	//
	// Common windows sizes
	//

	public static String getRenderWindowSizeOldIPhone() {
		// Common device sizes use the same renderwindowsize prefix as the crawler preset sizes
		// above.
		return translator.getString("renderwindowsize.old_iphone");
	}

	public static String getRenderWindowSizeLowEndWindowsPhone() {
		return translator.getString("renderwindowsize.low_end_windows_phone");
	}

	public static String getRenderWindowSizeIPhone() {
		return translator.getString("renderwindowsize.iphone");
	}

	public static String getRenderWindowSizeHighEndWindowsPhone() {
		return translator.getString("renderwindowsize.high_end_windows_phone");
	}

	public static String getRenderWindowSizeIPad() {
		return translator.getString("renderwindowsize.ipad");
	}

	public static String getRenderWindowSizeTablet() {
		return translator.getString("renderwindowsize.tablet");
	}

	public static String getRenderWindowSizeNetbook() {
		return translator.getString("renderwindowsize.netbook");
	}

	public static String getRenderWindowSizeUltrabook() {
		return translator.getString("renderwindowsize.ultrabook");
	}

	public static String getRenderWindowSizeSmallDesktop() {
		return translator.getString("renderwindowsize.small_desktop");
	}

	public static String getRenderWindowSizeLargeDesktop() {
		return translator.getString("renderwindowsize.large_desktop");
	}

	public static String getRenderWindowRotate() {
		// Rotate keys use renderwindow_rotate with underscores instead of a dotted prefix, and the
		// tooltip key adds _tooltip.
		return translator.getString("renderwindow_rotate");
	}

	public static String getRenderWindowRotateTooltip() {
		return translator.getString("renderwindow_rotate_tooltip");
	}

	public static String getCrawlerModeRenderNotSupportedMessage() {
		// Message, compatibility-mode text and title of the render not-supported notice share
		// crawlermode.render.notsupported and are fetched by separate getters.
		return translator.getString("crawlermode.render.notsupported.message");
	}

	public static String getCrawlerModeRenderNotSupportedCompatibilityMode() {
		return translator.getString("crawlermode.render.notsupported.compatibilitymode");
	}

	public static String getCrawlerModeRenderNotSupportedTitle() {
		return translator.getString("crawlermode.render.notsupported.title");
	}

	// Column choosing

	public static String getTablesColumnChooserReset() {
		// Reset label for the table column chooser, under the tables.columnchooser prefix.
		return translator.getString("tables.columnchooser.reset");
	}

	// Robots.txt Settings
	
	public static String getRobotsSettingsTitle() {
		// Robots settings title uses its own robotssettings prefix, apart from the customrobots
		// keys that follow.
		return translator.getString("robotssettings.title");
	}
	
	// Custom Robots.txt
	public static String getCustomRobotsTitle() {
		// Custom robots texts all share customrobots; buttons nest under customrobots.button and
		// dialog texts under customrobots.errordialog.
		return translator.getString("customrobots.title");
	}

	public static String getCustomRobotsHelpText() {
		return translator.getString("customrobots.helptext");
	}

	public static String getCustomRobotsEnterAUrl() {
		return translator.getString("customrobots.enteraurl");
	}

	public static String getCustomRobotsDownloadRobots() {
		return translator.getString("customrobots.downloadrobots");
	}

	public static String getCustomRobotsClear() {
		return translator.getString("customrobots.clear");
	}

	public static String getCustomRobotsDownloading() {
		return translator.getString("customrobots.downloading");
	}

	public static String getCustomRobotsButtonTest() {
		// The test button has two result labels, allowed and blocked, as children of
		// customrobots.button.test.
		return translator.getString("customrobots.button.test");
	}

	public static String getCustomRobotsButtonTestAllowed() {
		return translator.getString("customrobots.button.test.allowed");
	}

	public static String getCustomRobotsButtonTestBlocked() {
		return translator.getString("customrobots.button.test.blocked");
	}

	public static String getCustomRobotsButtonAdd() {
		return translator.getString("customrobots.button.add");
	}

	public static String getCustomRobotsButtonRemove() {
		return translator.getString("customrobots.button.remove");
	}

	public static String getCustomRobotsErrorDialogTitle() {
		// The error dialog's title is a fixed key; its download-failed message text comes from the
		// next getter.
		return translator.getString("customrobots.errordialog.title");
	}

	public static String getCustomRobotsErrorDialogDownloadFailed(String url, String error) {
		// url and error reach getCompoundString in that order, after the download-failed key.
		return translator.getCompoundString("customrobots.errordialog.downloadfailed", url, error);
	}

	public static String getCustomRobotsSiteListTitle() {
		// Title of the site list, the last customrobots key.
		return translator.getString("customrobots.sitelist.title");
	}
	
}
