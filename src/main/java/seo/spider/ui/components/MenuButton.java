package seo.spider.ui.components;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that opens a menu under itself when pressed.
 */
public class MenuButton {

	private final JButton button;

	public MenuButton(String text, JPopupMenu menu) {
		button = new JButton(text + " \u25BE");
		button.addActionListener(e -> menu.show(button, 0, button.getHeight()));
	}

	public JButton getButton() {
		return button;
	}
}
