/*
 * Enumerates the two ways a sitemap changefreq value is chosen: from the server's last-modified
 * response or from the URL's crawl level. Each constant carries a localized display name.
 */
package seo.spider.sitemap;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.utils.Translatable;

public enum SiteMapConfig$ChangeFrequencyMode  implements Translatable{
    SERVER_RESPONSE(UiStrings.getSitemapsChangeFrequencyModeServerResponse()),
    LEVEL(UiStrings.getSitemapsChangeFrequencyModeLevel());
    
	private final String mLocalizedName;
	
	private SiteMapConfig$ChangeFrequencyMode(String pLocalizedName) {
		mLocalizedName = pLocalizedName;
	}
	
	@Override
	public String getLocalizedName() {
		return mLocalizedName;
	}

}
