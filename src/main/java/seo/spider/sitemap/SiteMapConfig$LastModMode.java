/*
 * Enumerates the two sources of a sitemap lastmod value: the server's last-modified response or a
 * fixed date the user supplies. Each constant holds a localized display name.
 */
package seo.spider.sitemap;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.utils.Translatable;

public enum SiteMapConfig$LastModMode  implements Translatable{
    SERVER_RESPONSE(UiStrings.getSitemapsLastModeModeServerResponse()),
    CUSTOM_DATE(UiStrings.getSitemapsLastModeModeCustom());
    
	private final String mLocalizedName;
	
	private SiteMapConfig$LastModMode(String pLocalizedName) {
		mLocalizedName = pLocalizedName;
	}
	
	@Override
	public String getLocalizedName() {
		return mLocalizedName;
	}

}
