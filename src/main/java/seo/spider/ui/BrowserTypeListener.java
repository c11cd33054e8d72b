/*
 * Handles a selection in the browser-type combo box. It swaps the panel's SERP renderer for the
 * chosen category, installs a fresh HTML editor kit carrying that renderer's style rules, and
 * updates the tooltip. When a URL is shown, it also re-renders that URL, saves the settings and
 * refreshes the preview.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JComboBox;
import javax.swing.text.html.HTMLEditorKit;

import seo.spider.snippet.SerpStyles;

/**
 * Switches the SERP emulation between desktop, mobile and tablet layouts.
 */
class BrowserTypeListener implements ActionListener {

	final SERPPanel panel;

	BrowserTypeListener(SERPPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JComboBox combo = (JComboBox) e.getSource();
		String category = String.valueOf(combo.getSelectedItem());
		// Matching is on the selected item's toString, so any item that is neither the mobile nor
		// the tablet category gets the default renderer.
		if (SERPPanel.BrowserCategory.MOBILE.toString().equals(category)) {
			panel.serpRenderer = SerpStyles.createStandard();
		} else if (SERPPanel.BrowserCategory.TABLET.toString().equals(category)) {
			panel.serpRenderer = SerpStyles.createLarge();
		} else {
			panel.serpRenderer = SerpStyles.createDefault();
		}
		HTMLEditorKit kit = new HTMLEditorKit();
		try {
			// The style rules are read from the renderer's getUrl text; if reading fails, the
			// error is logged and the kit is installed without those rules.
			kit.getStyleSheet().loadRules(new StringReader(panel.serpRenderer.getUrl()), null);
		} catch (IOException ex) {
			SERPPanel.log.error(ex);
		}
		panel.mSerpPane.setEditorKit(kit);
		combo.setToolTipText(panel.getBrowserTooltip());
		// Without a shown URL there is nothing to re-render, so the settings are not saved either.
		if (panel.mSpiderURL != null) {
			panel.serpRenderer.handleUrl(panel.mSpiderURL);
			panel.saveSettings();
			panel.refreshSerpPreview();
		}
	}
}
