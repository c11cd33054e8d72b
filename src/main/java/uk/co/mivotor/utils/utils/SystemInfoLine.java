package uk.co.mivotor.utils.utils;

/**
 * One titled value of the system info.
 */
public class SystemInfoLine {

	private final String title;
	private final String value;

	public SystemInfoLine(final String title, final String value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
}
