package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A faded hint drawn inside a text field while the field is empty and has no focus.
 */
public class TextPrompt extends JLabel implements FocusListener, DocumentListener {

	private static final long serialVersionUID = 1L;

	private final JTextComponent component;

	public TextPrompt(String text, JTextComponent component) {
		super(text);
		this.component = component;

		setFont(component.getFont());
		setForeground(component.getForeground());
		setHorizontalAlignment(LEADING);

		component.addFocusListener(this);
		component.getDocument().addDocumentListener(this);

		// The field holds the label itself, so the hint sits exactly where typed text would.
		component.setLayout(new BorderLayout());
		component.add(this);
		checkForPrompt();
	}

	/**
	 * 0 is invisible, 1 is the field's own text colour.
	 */
	public void setAlpha(float alpha) {
		Color fg = component.getForeground();
		setForeground(new Color(fg.getRed(), fg.getGreen(), fg.getBlue(), Math.round(255 * alpha)));
	}

	private void checkForPrompt() {
		setVisible(component.getDocument().getLength() == 0 && !component.hasFocus());
	}

	@Override
	public void focusGained(FocusEvent e) {
		checkForPrompt();
	}

	@Override
	public void focusLost(FocusEvent e) {
		checkForPrompt();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Attribute changes do not change the length.
	}
}
