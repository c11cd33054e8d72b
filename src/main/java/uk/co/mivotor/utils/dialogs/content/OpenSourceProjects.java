/*
 * Ready-made credits, each a display name with its home page, from which an application picks the
 * ones to list. AboutContent turns each listed one into a link.
 */
package uk.co.mivotor.utils.dialogs.content;

/**
 * The open source projects the applications register for their About dialog.
 */
public final class OpenSourceProjects {

	public static final OpenSourceProject APACHE_SOFTWARE_FOUNDATIONS = new OpenSourceProject(
			"The Apache Software Foundation", "https://www.apache.org/");
	public static final OpenSourceProject THE_GUAVA_PROJECT = new OpenSourceProject("The Guava Project",
			"https://github.com/google/guava");
	public static final OpenSourceProject OPEN_CSV = new OpenSourceProject("opencsv",
			"https://opencsv.sourceforge.net/");
	public static final OpenSourceProject JERICHO_HTML_PARSER = new OpenSourceProject("Jericho HTML Parser",
			"https://jericho.htmlparser.net/");
	public static final OpenSourceProject HTML_CLEANER = new OpenSourceProject("HtmlCleaner",
			"https://htmlcleaner.sourceforge.net/");
	public static final OpenSourceProject JSOUP = new OpenSourceProject("jsoup", "https://jsoup.org/");

	/**
	 * Private, so the class is never instantiated and only its constants are used.
	 */
	private OpenSourceProjects() {
	}
}
