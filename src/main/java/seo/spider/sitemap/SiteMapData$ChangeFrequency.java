/*
 * Lists the sitemap changefreq values: the lower-cased name, such as "daily", goes into the XML,
 * and the capitalized "Daily" is what users see.
 */
package seo.spider.sitemap;

import org.apache.commons.lang3.text.WordUtils;

import uk.co.mivotor.utils.utils.Translatable;

public enum SiteMapData$ChangeFrequency implements Translatable{

	ALWAYS, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY, NEVER;

	@Override
	public String getLocalizedName() {
		return WordUtils.capitalizeFully(this.toString());
	}
	
	public String getSitemapValue() {
		return this.toString().toLowerCase();
	}

}
