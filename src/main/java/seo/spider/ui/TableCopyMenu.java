package seo.spider.ui;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Adds a popup menu with a Copy item to a JTable. The item sends the platform's copy keyboard shortcut.
 *
 */
public class TableCopyMenu {
	
	private static final Logger logger = LogManager.getLogger(TableCopyMenu.class);

	final JTable table;
	final JPopupMenu popupMenu;

	private TableCopyMenu(JTable table) {
		this.table = table;
		this.popupMenu = new JPopupMenu();
		
		JMenuItem mi = new JMenuItem("Copy");
		// Robot key events go to the focused component, so the table's own copy action copies the
		// current selection. If no Robot can be created, the failure is only logged.
		mi.addActionListener(e -> {
            // Simulate the copy shortcut: Cmd-C on macOS, Ctrl-C elsewhere.
            int controlKey = SystemUtils.IS_OS_MAC ? KeyEvent.VK_META : KeyEvent.VK_CONTROL;
			try {
				Robot rb = new Robot();
				rb.keyPress(controlKey);
				rb.keyPress(KeyEvent.VK_C);
				rb.keyRelease(KeyEvent.VK_C);
				rb.keyRelease(controlKey);
			} catch (AWTException ex) {
				logger.error("failed to send copy key press " + ex, ex);
			}
		});
		popupMenu.add(mi);
		table.addMouseListener(new TablePopupMouseListener(this));
	}
	
	/**
	 * No reference is kept. The menu stays alive through the mouse listener added to the table.
	 */
	public static void install(JTable table) {
		new TableCopyMenu(table);
	}
}
