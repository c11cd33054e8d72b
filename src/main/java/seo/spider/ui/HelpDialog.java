/*
 * Shows a modal dialog saying the licence limit was exceeded, with the licence URL, in an HTML
 * pane.
 */
package seo.spider.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;

import seo.spider.urls.SeoSpiderUrls;
import uk.co.mivotor.ui.strings.UiStrings;

public class HelpDialog {

	public static void show(final Component parent) {		
		String text = UiStrings.getDialogLicenseLimitExceededMessage(SeoSpiderUrls.getLicenceUrl());
		HtmlPane htmlPane = new HtmlPane(text, parent);
		// The width is fixed at 450 before the preferred height is read, and the preferred size
		// keeps that width.
		htmlPane.setSize(new Dimension(450, 10));
		htmlPane.setPreferredSize(new Dimension(450, htmlPane.getPreferredSize().height));
	
		JOptionPane.showMessageDialog(parent, htmlPane, UiStrings.getDialogLicenseLimitExceededTitle(),
				JOptionPane.PLAIN_MESSAGE);
	
	}
}
