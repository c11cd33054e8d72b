package uk.co.mivotor.utils.dialogs.content;

import uk.co.mivotor.utils.i18n.Keys;
import uk.co.mivotor.utils.utils.SystemInfo;

/**
 * The HTML of the About dialog: the application name, its version and build, and links to the
 * open source projects it uses.
 */
public class AboutContent {

	private final SystemInfo systemInfo;
	private final int titleFontSize;
	private final int fontSize;

	/**
	 * @param titleFontSize point size of the application name
	 * @param fontSize point size of the rest
	 */
	public AboutContent(final SystemInfo systemInfo, final int titleFontSize, final int fontSize) {
		this.systemInfo = systemInfo;
		this.titleFontSize = titleFontSize;
		this.fontSize = fontSize;
	}

	public String generate() {
		final StringBuilder sb = new StringBuilder();
		sb.append("<html><body style='font-family: Arial; font-size: ").append(fontSize).append("pt'>");
		sb.append("<p style='font-size: ").append(titleFontSize).append("pt'><b>")
				.append(systemInfo.getApplicationName()).append("</b></p>");
		sb.append("<p>").append(Keys.aboutVersion()).append(" ").append(systemInfo.getApplicationVersion())
				.append(" (").append(systemInfo.getApplicationBuild()).append(")</p>");
		if (!systemInfo.getOpenSourceProjects().isEmpty()) {
			sb.append("<p>").append(Keys.aboutListTitle()).append("</p><ul>");
			for (final OpenSourceProject project : systemInfo.getOpenSourceProjects()) {
				sb.append("<li><a href='").append(project.getUrl()).append("'>").append(project.getName())
						.append("</a></li>");
			}
			sb.append("</ul>");
		}
		sb.append("</body></html>");
		return sb.toString();
	}
}
