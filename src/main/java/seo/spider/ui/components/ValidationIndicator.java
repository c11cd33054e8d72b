package seo.spider.ui.components;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A small mark beside an input: a green tick when the input is valid, a red cross with the reason
 * as tool tip when it is not. Hidden while the input needs no check.
 */
public class ValidationIndicator {

	private final JPanel panel;
	private final JLabel label;

	private ValidationIndicator() {
		label = new JLabel();
		panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.add(label);
	}

	public static ValidationIndicator create() {
		return new ValidationIndicator();
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setActive(boolean active) {
		label.setVisible(active);
	}

	public void showValid() {
		label.setText("\u2713");
		label.setForeground(new Color(0, 150, 0));
		label.setToolTipText(null);
	}

	public void showError(String message) {
		label.setText("\u2717");
		label.setForeground(Color.RED);
		label.setToolTipText(message);
	}
}
