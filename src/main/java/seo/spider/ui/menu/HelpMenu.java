/*
 * Builds the Help menu, whose items open web pages, toggle the automatic update check, show a
 * debug information dialog and, on non-Mac systems, an about dialog. The auto-update check box is
 * loaded from and written back to update-check preferences built on the persistent config. The
 * debug dialog shows system details as HTML, lets the user switch debug logging through
 * DebugToggleListener, and offers copying those details to the clipboard or exporting logs to a
 * zip. This class also listens for hyperlink activation in the about pane and opens those links in
 * a browser.
 */
package seo.spider.ui.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.PersistentConfig;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.BrowserOpener;
import seo.spider.ui.ClipboardUtils;
import seo.spider.ui.MacOsUtils;
import seo.spider.updatecheck.UpdateCheckerPreferences;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.dialogs.content.AboutContent;
import uk.co.mivotor.utils.licencing.LicenceFileValidator;
import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.updatechecker.UpdateCheckerDataAccess;
import uk.co.mivotor.utils.utils.SystemInfo;

public class HelpMenu
		implements HyperlinkListener
{
	private static final Logger logger = LogManager.getLogger(HelpMenu.class.getName());

	/**
	 * Labels are read once when the class is loaded, so later changes to the UI strings do not
	 * reach an existing menu.
	 */
	private static final String manualLabel = UiStrings.getMenuHelpUserGuide();
	private static final String releaseNotesLabel = UiStrings.getMenuHelpFaq();
	private static final String supportLabel = UiStrings.getMenuHelpSupport();
	private static final String forumLabel = UiStrings.getMenuHelpFeedback();
	private static final String debugInfoLabel = UiStrings.getMenuHelpCheckForUpdates();
	private static final String autoUpdateLabel = UiStrings.getMenuHelpAutoCheckForUpdates();
	private static final String debugDialogLabel = UiStrings.getMenuHelpDebug();
	private static final String aboutLabel = UiStrings.getMenuHelpAbout();

	private Component parent;
	private ImageIcon icon;
	private UpdateCheckerDataAccess updateChecker;
	private SystemInfo systemInfo;
	private BrowserOpener urlOpener;

	private JMenu helpMenu;
	private JCheckBoxMenuItem autoUpdateItem;
	private final boolean licensed;

	public HelpMenu(Component parent, ImageIcon icon, PersistentConfig config, SystemInfo systemInfo,
					final boolean licensed)
	{
		this.parent = parent;
		this.icon = icon;
		updateChecker = new UpdateCheckerPreferences(config);
		this.systemInfo = systemInfo;
		this.licensed = licensed;

		urlOpener = new BrowserOpener();

		helpMenu = new JMenu(UiStrings.getMenuHelpTitle());

		JMenuItem manualItem = new JMenuItem(manualLabel);
		manualItem.addActionListener(e -> urlOpener.openInBrowser(SeoSpiderUrls.getUserGuideUrl()));
		helpMenu.add(manualItem);

		JMenuItem releaseNotesItem = new JMenuItem(releaseNotesLabel);
		releaseNotesItem.addActionListener(e -> urlOpener.openInBrowser(SeoSpiderUrls.getFaqUrl()));
		helpMenu.add(releaseNotesItem);

		JMenuItem supportItem = new JMenuItem(supportLabel);
		supportItem.addActionListener(e -> urlOpener.openInBrowser(SeoSpiderUrls.getSupportUrl()));
		helpMenu.add(supportItem);

		JMenuItem forumItem = new JMenuItem(forumLabel);
		forumItem.addActionListener(e -> urlOpener.openInBrowser(SeoSpiderUrls.getSupportUrl()));
		helpMenu.add(forumItem);

		helpMenu.addSeparator();

		JMenuItem debugInfoItem = new JMenuItem(debugInfoLabel);
		debugInfoItem.addActionListener(e -> openDebugInfoUrl());
		helpMenu.add(debugInfoItem);

		autoUpdateItem = new JCheckBoxMenuItem(autoUpdateLabel);
		autoUpdateItem.addActionListener(e -> toggleAutoUpdate());
		// The check box starts from the stored preference; toggleAutoUpdate writes each change
		// back.
		autoUpdateItem.setSelected(updateChecker.autoCheckForUpdatesEnabled());
		helpMenu.add(autoUpdateItem);

		helpMenu.addSeparator();

		JMenuItem debugDialogItem = new JMenuItem(debugDialogLabel);
		debugDialogItem.addActionListener(e -> showDebugDialog());
		helpMenu.add(debugDialogItem);

		// The about item and its separator are left out on macOS; showAboutDialog is public so it
		// can still be called directly.
		if (!MacOsUtils.isMacOs()) {
			helpMenu.addSeparator();

			JMenuItem aboutItem = new JMenuItem(aboutLabel);
			aboutItem.addActionListener(e -> showAboutDialog());
			helpMenu.add(aboutItem);
		}
	}

	public JMenu getMenu() {
		return helpMenu;
	}

	public void showAboutDialog() {
		// The two values passed to AboutContent are scaled by ZoomScaler, so the layout follows
		// the zoom setting.
		AboutContent aboutContent = new AboutContent(systemInfo, ZoomScaler.scale(15), ZoomScaler.scale(10));
		JOptionPane.showMessageDialog(parent, createInfoPane(aboutContent.generate()),
				"About " + UserAgentDefaults.getApplicationName(), JOptionPane.INFORMATION_MESSAGE, icon);
	}

	public void toggleAutoUpdate() {
		updateChecker.setAutoCheckForUpdatesEnabled(autoUpdateItem.isSelected());
	}

	private String buildDebugInfoHtml() {
		// Date expects milliseconds, so the timestamp is taken as seconds and multiplied by 1000;
		// for example 1,000 seconds becomes 1,000,000 ms.
		Date date = new Date(LicenceFileValidator.getCurrentTimestamp() * 1000L);
		// Day, short month name, year and time zone, formatted in the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy z");
		String debugDateStr = dateFormat.format(date);
		// The font size is passed through ZoomScaler so the text grows with the zoom setting.
		String divStart = "<html>" + "<font size='" + ZoomScaler.scale(3) + "' face='" + "Arial" + "'>";
		String divEnd = "</html>";
		String divPara = "</p>";


		// Each field is wrapped as <p>label value</p>, with the shared closing tag supplied by
		// divPara.
		return divStart
				+ "<p><b>TimeStamp: </b>" + debugDateStr
				+ divPara
				+ "<p><b>Running: </b>" + systemInfo.getApplicationNameAndVersion()
				+ divPara
				+ "<p><b>Build: </b>" + systemInfo.getApplicationBuild()
				+ divPara
				+ "<p><b>Platform Info: </b>" + systemInfo.getPlatformInfo()
				+ divPara
				+ "<p><b>Java Info: </b>" + systemInfo.getJavaInfo()
				+ divPara
				+ "<p><b>Memory: </b>" + systemInfo.getApplicationMemoryUsage()
				+ divPara
				+ "<p><b>Log File: </b>" + systemInfo.getLogFile()
				+ divPara
				+ "<p><b>Crash Log File: </b>" + systemInfo.getCrashLogFile()
				+ divPara
				+ "<p><b>Logging Status: </b>" + systemInfo.getLoggingStatus()
				+ divPara
				+ "<p><b>Licence File: </b>" + systemInfo.getLicenceFileLocation()
				+ divPara
				+ "<p><b>Licence Status: </b>" + systemInfo.getLicenceStatus()
				+ divPara
				+ "<p><b>Locale: </b>" + Locale.getDefault()
				+ divPara
				+ "<br />"
				+ divEnd;
	}

	private void copyDebugInfo(JTextPane infoPane) {
		try {
			// Reading the document gives its text content without the HTML markup, so the
			// clipboard gets readable lines.
			String copyStr = infoPane.getDocument().getText(0, infoPane.getDocument().getLength());
			ClipboardUtils.copyToClipboard(parent, copyStr);
		} catch (BadLocationException e1) {
			JOptionPane.showMessageDialog(parent, "Failed to copy debug: " + e1.getMessage(), "Copy Failed", JOptionPane.ERROR_MESSAGE);
			logger.warn("Failed to copy debug info to clipboard " + e1, e1);
		}
	}

	private void saveLogs() {
		// The exporter receives the zip file name to use, and also the parent component and system
		// info.
		CrashLogExporter logExporter = new CrashLogExporter(parent, systemInfo, "seospider_logs.zip");
		logExporter.export();
	}

	private void showDebugDialog() {
		JTextPane infoPane = new JTextPane();
		// The size is scaled by ZoomScaler so the pane grows with the zoom setting.
		infoPane.setPreferredSize(ZoomScaler.newDimension(500, 380));
		infoPane.setContentType("text/html");
		infoPane.setEditable(false);

		infoPane.setText(buildDebugInfoHtml());
		// Moving the caret to the start keeps the scroll pane at the top of the text rather than
		// at its end.
		infoPane.setCaretPosition(0);

		JScrollPane infoScroller = new JScrollPane();
		infoScroller.setViewportView(infoPane);

		JCheckBox debugCheckbox = new JCheckBox("Enable Debug");
		// The box reflects the root logger's current level, so it stays in step with an earlier
		// toggle.
		debugCheckbox.setSelected(LogManager.getRootLogger().getLevel() == Level.DEBUG);
		debugCheckbox.addActionListener(new DebugToggleListener());

		// One column filling the width; rows give the scrolled text 90% of the height and the
		// check box the rest.
		double[][] panelSize =
				{
						{TableLayout.FILL},
						{0.9, TableLayout.FILL}
				};

		JPanel panel = new JPanel(new TableLayout(panelSize));

		panel.add(infoScroller, "0, 0");
		panel.add(debugCheckbox, "0, 1");

		Object[] options = {"OK", "Copy to Clipboard", "Save Logs"};

		int choice = JOptionPane.showOptionDialog(parent, panel, "Debug Information", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
		// The choice is the index into options: 1 copies, 2 saves logs, while 0 for OK and -1 for
		// closing the dialog do nothing.
		switch (choice) {
			case 1:
				copyDebugInfo(infoPane);
				break;
			case 2:
				saveLogs();
				break;
			default:
				break;
		}
	}

	private void openDebugInfoUrl() {
		final String licenceNumber = UserAgentDefaults.getLicenceNumber();
		// The update-check URL is built from the licence number and whether this copy is licensed.
		final String urlStr = SeoSpiderUrls.getUpdateCheckUrl(licenceNumber, licensed);
		urlOpener.openInBrowser(urlStr);
	}

	private Component createInfoPane(String info) {
		JEditorPane text = new JEditorPane("text/html", info);
		text.setEditable(false);
		text.addHyperlinkListener(this);
		// Using the option pane's background colour makes the pane blend into the dialog.
		text.setBackground((Color) UIManager.get("OptionPane.background"));
		text.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 8));
		return text;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks open a browser; hover enter and exit events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			BrowserOpener urlOpener = new BrowserOpener();
			urlOpener.openInBrowser(e.getURL().toString());
		}
	}
}
