/*
 * Switches logging between DEBUG and INFO from a check box's state and records the same flag in
 * the debug settings.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.apache.logging.log4j.Level;

import seo.spider.util.DebugSettings;

import uk.co.mivotor.utils.logging.LoggingUtils;

class DebugToggleListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		// The event source must be a JCheckBox; its state is read after the click, so it is
		// already the new value.
		JCheckBox checkbox = (JCheckBox) e.getSource();
		boolean selected = checkbox.isSelected();
		Level level = selected ? Level.DEBUG : Level.INFO;
		LoggingUtils.setLogLevel("", level);
		DebugSettings.setDebugEnabled(selected);
	}
}
