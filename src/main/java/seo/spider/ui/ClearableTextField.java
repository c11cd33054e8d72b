/*
 * Draws a text field and a clear button inside one bordered panel so that they look like a single
 * field, with a faint prompt shown in the empty field. The clear button is shown only while the
 * field holds text, and it is also hidden while the field is disabled. The key and mouse listeners
 * created here get this panel, so they can reach its package-level fields. A committed flag, set
 * from outside, decides whether getCommittedText returns the text or an empty string.
 */
package seo.spider.ui;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class ClearableTextField extends JPanel {

	private static final long serialVersionUID = 1L;

	static final Color LIGHT_BLUE = new Color(223, 240, 251);
	static final Color MEDIUM_BLUE = new Color(193, 226, 245);
	static final Color DARK_BLUE = new Color(115, 184, 231);

	final JButton mClearButton;
	final JTextField mTextField;
	private final TextPrompt mTextPrompt;
	transient ActionListener actionListener = null;
	boolean mTextCommited = false;

	public ClearableTextField(String text) {
		this(text, 0);
	}

	public ClearableTextField(String text, int columns) {

		double gap = -1; // grows as needed
		// There are scaled 2-pixel margins on every side. The -1 cell in column 1, row 1 takes the
		// remaining width and height for the field, and column 2 is sized to the button's
		// preferred width.
		double[][] size = { { ZoomScaler.scale(2), gap, TableLayout.PREFERRED, ZoomScaler.scale(2) }, { ZoomScaler.scale(2), gap, ZoomScaler.scale(2) } };
		setLayout(new TableLayout(size));

		mTextField = createTextField(columns);
		mClearButton = createClearButton();

		// The field's border and background move to the panel so that the button appears to sit
		// inside the field. The field's own border is removed so that only one border is drawn.
		setBorder(mTextField.getBorder());
		mTextField.setBorder(null);
		setBackground(mTextField.getBackground());

		mTextPrompt = new TextPrompt(text, mTextField);
		mTextPrompt.setAlpha(0.5f);

		add(mTextField, "1, 1");
		add(mClearButton, "2, 1");

	}

	public void setPromptText(String text) {
		this.mTextPrompt.setText(text);
	}

	public JTextField getTextField() {
		return mTextField;
	}

	public String getText() {
		return mTextField.getText();
	}

	/**
	 * Returns "" until setTextCommitted(true) is called, even if the field holds text.
	 */
	public String getCommittedText() {
		String text = "";
		if (mTextCommited) {
			text = mTextField.getText();
		}
		return text;
	}

	public void setText(String text) {
		mTextField.setText(text);
		// The button's visibility follows the new text, so setText("") hides it.
		mClearButton.setVisible(!mTextField.getText().isEmpty());
	}

	@Override
	public void setEnabled(boolean enabled) {
		mTextField.setEnabled(enabled);
		// The background is copied again because the field's background may change with its
		// enabled state.
		mClearButton.setVisible(enabled && (!mTextField.getText().isEmpty()));
		setBackground(mTextField.getBackground());
	}

	public void addActionListener(ActionListener listener) {
		// Every listener is registered on the field, but the field keeps only the last one added.
		actionListener = listener;
		mTextField.addActionListener(listener);
	}

	public Document getDocument() {
		return mTextField.getDocument();
	}

	public boolean isTextCommitted() {
		return mTextCommited;

	}

	public void setTextCommitted(boolean b) {
		mTextCommited = b;
	}

	@Override
	public void setToolTipText(String text) {
		mTextField.setToolTipText(text);
	}

	private JButton createClearButton() {

		JButton clearButton = new JButton("\u2715");
		clearButton.setVisible(false);
		clearButton.setBackground(mTextField.getBackground());
		clearButton.setBorder(null);
		// The button is not focusable, so clicking it leaves focus in the text field.
		clearButton.setFocusable(false);
		clearButton.setContentAreaFilled(false);
		clearButton.setPreferredSize(ZoomScaler.newDimension(16, 16));
		clearButton.addMouseListener(new ClearButtonMouseListener(this));
		return clearButton;
	}

	private JTextField createTextField(int columns) {

		JTextField field = new JTextField("", columns);
		field.addKeyListener(new ClearFieldKeyListener(this));
		return field;
	}
}
