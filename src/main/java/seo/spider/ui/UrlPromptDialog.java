/*
 * Asks the user for an http or https URL and repeats the prompt after each invalid entry until one
 * parses or the user cancels; it returns null on cancel.
 */
package seo.spider.ui;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.normalize.UrlNormalizer;
import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;

public class UrlPromptDialog {

	private static final Logger logger = LogManager.getLogger(UrlListUploadPanel.class.getName());

	private final ClearableTextField urlField = new ClearableTextField("http://");
	private final Component parent;

	UrlPromptDialog(Component parent) {
		urlField.setPreferredSize(ZoomScaler.newDimension(400, 26));
		this.parent = parent;
	}

	URL askForUrl() {

		boolean goodUrl = false;
		URL url = null;
		// goodUrl is tested first, so after a valid URL the dialog is not shown again.
		while (!goodUrl && (showUrlDialog() == JOptionPane.OK_OPTION)) {

			try {

				url = new URL(urlField.getText());
				UrlNormalizer.requireHttpProtocol(url);

				goodUrl = true;
			} catch (MalformedURLException e) {
				// Notify the user that the url is invalid and give them another try
				String message = UiStrings.getModeListUrlInputDialogInvalidUrlErrorMessage();
				String title = UiStrings.getModeListUrlInputDialogInvalidUrlErrorTitle();
				logger.info("Malformed URL" + e);

				// Cleared so that cancelling after an invalid entry returns null, not a stale URL.
				url = null;
				JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);

			}
		}
		return url;
	}

	@SuppressWarnings("MagicConstant")
	private int showUrlDialog() {
		// -1 is JOptionPane.PLAIN_MESSAGE, so no icon shows; null options give the standard OK and
		// Cancel buttons.
		return JOptionPane.showOptionDialog(
				parent,
				urlField,
				UiStrings.getModeListUrlInputDialogTitle(),
				JOptionPane.OK_CANCEL_OPTION,
				-1,
				null,
				null,
				null);
	}
}
