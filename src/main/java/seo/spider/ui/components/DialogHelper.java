package seo.spider.ui.components;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows a panel in a modal, resizable option dialog.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	/**
	 * @param optionType a JOptionPane option type, e.g. JOptionPane.OK_CANCEL_OPTION
	 * @return the JOptionPane option chosen, or JOptionPane.CLOSED_OPTION when the dialog was
	 *         closed
	 */
	public static int showDialog(Component parent, JComponent content, String title, Dimension size, int optionType) {
		JOptionPane pane = new JOptionPane(content, JOptionPane.PLAIN_MESSAGE, optionType);
		JDialog dialog = pane.createDialog(parent, title);
		dialog.setResizable(true);
		dialog.setSize(size);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		dialog.dispose();

		Object value = pane.getValue();
		return value instanceof Integer ? (Integer) value : JOptionPane.CLOSED_OPTION;
	}
}
