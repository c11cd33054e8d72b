/*
 * Lists the crawler's three modes. Each one's display name is fetched from UiStrings once, when
 * the enum class loads, and getLocalizedName returns it unchanged.
 */
package seo.spider.config;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.utils.Translatable;

public enum CrawlerMode implements Translatable {
    STANDARD(UiStrings.getCrawlerModeStandard()),
    AJAX(UiStrings.getCrawlerModeAjax()),
    RENDER(UiStrings.getCrawlerModeRender());

    private final String mUserFacingName;
    CrawlerMode(String userFacingName) {
        mUserFacingName = userFacingName;
    }
    @Override
    public String getLocalizedName() {
        return mUserFacingName;
    }
}
