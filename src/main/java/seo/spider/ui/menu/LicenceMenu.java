/*
 * Builds the Licence menu with two items: one opens the licence purchase page in a browser, the
 * other shows a dialog for entering a licence key. A single action listener serves both items and
 * picks the action by comparing the event's action command with each label. The dialog is given
 * the two licence URLs and the system info, and is shown inside a question message box titled with
 * the application name.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.BrowserOpener;
import seo.spider.ui.LicenceDialog;
import seo.spider.ui.LicenceDialogCallback;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.dialogs.content.LicenceDialogLinks;
import uk.co.mivotor.utils.i18n.Keys;
import uk.co.mivotor.utils.utils.SystemInfo;

public class LicenceMenu
		implements ActionListener
{
	/**
	 * The labels double as the action commands that actionPerformed compares against, so changing
	 * one changes how clicks are dispatched.
	 */
	private static final String purchaseLabel = UiStrings.getMenuLicenseBuyALicense();
	private static final String licenceInfoLabel = UiStrings.getMenuLicenseEnterAKey();

	private Component parent;
	private BrowserOpener urlOpener;
	private final SystemInfo systemInfo;

	private JMenu licenceMenu;

	public LicenceMenu(Component parent, SystemInfo systemInfo) {
		this.parent = parent;
		this.systemInfo = systemInfo;

		urlOpener = new BrowserOpener();

		licenceMenu = new JMenu(UiStrings.getMenuLicenseTitle());

		JMenuItem purchaseItem = new JMenuItem(purchaseLabel);
		purchaseItem.addActionListener(this);
		licenceMenu.add(purchaseItem);

		JMenuItem infoItem = new JMenuItem(licenceInfoLabel);
		infoItem.addActionListener(this);
		licenceMenu.add(infoItem);
	}

	public JMenu getMenu() {
		return licenceMenu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A JMenuItem's action command defaults to its text, so matching the label identifies the
		// clicked item; any other command is ignored.
		if (purchaseLabel.equals(e.getActionCommand())) {
			urlOpener.openInBrowser(SeoSpiderUrls.getLicenceUrl());
		} else if (licenceInfoLabel.equals(e.getActionCommand())) {
			showLicenceDialog();
		}
	}

	private void showLicenceDialog() {
		LicenceDialogLinks links = new LicenceDialogLinks(SeoSpiderUrls.getInvalidLicenceUrl(), SeoSpiderUrls.getLicenceKeySaveUrl());
		LicenceDialogCallback callback = new LicenceDialogCallback();
		LicenceDialog licenceDialog = new LicenceDialog(parent, systemInfo, callback, links);
		// The dialog panel is the message of a modal option pane, so this call blocks until the
		// user closes it.
		JOptionPane.showMessageDialog(parent, licenceDialog, systemInfo.getApplicationName() + " " + Keys.licenceTitle(), JOptionPane.QUESTION_MESSAGE);
	}
}
