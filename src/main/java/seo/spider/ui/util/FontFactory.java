package seo.spider.ui.util;

import java.awt.Font;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The icon font (Font Awesome 4, from its web jar), whose glyphs sit at code points such as
 * \uf03e. Falls back to the plain dialog font when the font cannot be loaded.
 */
public final class FontFactory {

	private static final Logger LOG = LogManager.getLogger(FontFactory.class);
	private static final String ICON_FONT = "/META-INF/resources/webjars/font-awesome/4.7.0/fonts/fontawesome-webfont.ttf";

	private static Font iconFont;

	private FontFactory() {
	}

	public static synchronized Font getIconFont(int size) {
		if (iconFont == null) {
			iconFont = loadIconFont();
		}
		return iconFont.deriveFont((float) size);
	}

	private static Font loadIconFont() {
		try (InputStream is = FontFactory.class.getResourceAsStream(ICON_FONT)) {
			return Font.createFont(Font.TRUETYPE_FONT, is);
		} catch (Exception e) {
			LOG.warn("Unable to load icon font " + ICON_FONT + ": " + e, e);
			return new Font(Font.DIALOG, Font.PLAIN, 12);
		}
	}
}
