package uk.co.mivotor.utils.dialogs.content;

/**
 * An open source project the application uses, credited in the About dialog.
 */
public class OpenSourceProject {

	private final String name;
	private final String url;

	public OpenSourceProject(final String name, final String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
