package seo.spider.ui;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Read-only HTML text for dialogs and notes. It takes the parent's background so it reads like a
 * label. Links go to the parent when the parent is a HyperlinkListener, otherwise a click opens
 * them in the system browser.
 */
public class HtmlPane extends JEditorPane {

	private static final long serialVersionUID = 1L;

	public HtmlPane(String html, Component parent) {
		super("text/html", html);
		setEditable(false);
		// Use the look and feel's label font instead of the HTML default serif font.
		putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		setFont(UIManager.getFont("Label.font"));
		if (parent != null) {
			setBackground(parent.getBackground());
		}
		if (parent instanceof HyperlinkListener) {
			addHyperlinkListener((HyperlinkListener) parent);
		} else {
			addHyperlinkListener(HtmlPane::openLink);
		}
	}

	/**
	 * Escapes plain text, such as an error message, so it shows as written inside HTML. Line
	 * breaks become <br/>.
	 */
	public static String formatAsHtml(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("\r\n", "<br/>")
				.replace("\n", "<br/>");
	}

	private static void openLink(HyperlinkEvent e) {
		// Only a click opens the browser; hover events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
			new BrowserOpener().openInBrowser(e.getURL().toString());
		}
	}
}
