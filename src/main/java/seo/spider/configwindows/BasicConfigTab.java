/*
 * Lays out twelve checkboxes for what the crawl fetches and follows. Each box reads its starting
 * state from SpiderCrawlConfig and writes back through a setter when clicked. Every box is enabled
 * by the editable flag; none uses the licensed flag.
 */
package seo.spider.configwindows;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import seo.spider.config.SpiderConfig;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * What the crawl fetches and follows: resource types, external links, nofollow, canonicals,
 * rel=next/prev and hreflang.
 */
public class BasicConfigTab extends AbstractConfigPanel {

    /**
     * The base constructor captures the crawl config and the licence state; nothing else is set up
     * here.
     */
    public BasicConfigTab(SpiderConfig spiderConfig) {
        super(spiderConfig);
    }

    /**
     * Runs on each buildPanel call and makes fresh boxes that read the config's current values.
     */
    @Override
    List buildComponents(Component parent) {
        // List order is the order in the tab, because buildPanel adds the boxes as given. Two
        // boxes read and write under different names. The external-links box shows
        // isFollowExternalLinks and writes setCheckExternalLinks. The outside-folder box shows
        // isAllowMatchedOutsideSite and writes setCheckLinksOutsideFolder. The rel=next/prev box
        // takes its label and tooltip from UiStrings rather than literals. The two hreflang boxes
        // are separate, and each writes only its own setting.
        return Arrays.asList(
                buildCheckBox("Check Images", "Crawl and check the images the pages link to", config.isCheckImages(), editable,
                        e -> config.setCheckImages(isChecked(e))),
                buildCheckBox("Check CSS", "Crawl and check the style sheets the pages link to", config.isCheckCSS(), editable,
                        e -> config.setCheckCSS(isChecked(e))),
                buildCheckBox("Check JavaScript", "Crawl and check the scripts the pages link to", config.isCheckJavaScript(), editable,
                        e -> config.setCheckJavaScript(isChecked(e))),
                buildCheckBox("Check SWF", "Crawl and check the Flash files the pages link to", config.isCheckSWF(), editable,
                        e -> config.setCheckSWF(isChecked(e))),
                buildCheckBox("Check External Links", "Check the response of links to other sites", config.isFollowExternalLinks(), editable,
                        e -> config.setCheckExternalLinks(isChecked(e))),
                buildCheckBox("Check Links Outside Folder", "Crawl links outside the folder of the start URL", config.isAllowMatchedOutsideSite(), editable,
                        e -> config.setCheckLinksOutsideFolder(isChecked(e))),
                buildCheckBox("Follow Internal \"nofollow\"", "Crawl internal links marked nofollow", config.isFollowInternalNofollow(), editable,
                        e -> config.setFollowInternalNoFollow(isChecked(e))),
                buildCheckBox("Follow External \"nofollow\"", "Check external links marked nofollow", config.isFollowExternalNofollow(), editable,
                        e -> config.setFollowExternalNoFollow(isChecked(e))),
                buildCheckBox("Crawl Canonicals", "Crawl the URLs given in canonical link elements", config.isCrawlCanonicals(), editable,
                        e -> config.setCrawlCanonicals(isChecked(e))),
                buildCheckBox(UiStrings.getConfigurationBasicCrawlRelNextPrev(), UiStrings.getConfigurationBasicCrawlRelNextPrevTooltip(),
                        config.isCrawlRelNextPrev(), editable, e -> config.setCrawlRelNextPrev(isChecked(e))),
                buildCheckBox("Extract hreflang", "Read the hreflang attributes of the pages", config.isExtractHreflang(), editable,
                        e -> config.setExtractHreflang(isChecked(e))),
                buildCheckBox("Crawl hreflang", "Crawl the URLs given in hreflang attributes", config.isCrawlHreflang(), editable,
                        e -> config.setCrawlHreflang(isChecked(e))));
    }
}
