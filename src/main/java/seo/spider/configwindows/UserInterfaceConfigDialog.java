package seo.spider.configwindows;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import seo.spider.ui.LookAndFeelUtils;
import seo.spider.ui.UiConfig;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * The platform's look and feel (Windows, or GTK on Linux), stored on OK and applied by
 * LookAndFeelUtils at the next start.
 */
public class UserInterfaceConfigDialog {

	private UserInterfaceConfigDialog() {
	}

	public static void show(Component parent, UiConfig uiConfig) {
		boolean windows = LookAndFeelUtils.isWindows();
		JCheckBox lookAndFeel = new JCheckBox(windows ? "Use Windows Look and Feel" : "Use GTK Look and Feel",
				windows ? uiConfig.getWindowsLookAndFeelEnabled(false) : uiConfig.getGtkLookAndFeelEnabled(false));
		// Neither look and feel exists on other platforms.
		lookAndFeel.setEnabled(LookAndFeelUtils.isWindowsOrGtk());
		JPanel panel = new JPanel(new GridLayout(2, 1));
		panel.add(new JLabel("<html>Please <b>Restart</b> for your change to take effect.</html>"));
		panel.add(lookAndFeel);
		if (JOptionPane.showConfirmDialog(parent, panel, UiStrings.getMenuConfigurationUserInterfaceSettings(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			if (windows) {
				uiConfig.setWindowsLookAndFeelEnabled(lookAndFeel.isSelected());
			} else {
				uiConfig.setGtkLookAndFeelEnabled(lookAndFeel.isSelected());
			}
		}
	}
}
